package com.ralrivel.smartstudy.modules.sethomework.view;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 照片预览
 */
public interface IPhotoPreviewView extends IMvpView {
}
