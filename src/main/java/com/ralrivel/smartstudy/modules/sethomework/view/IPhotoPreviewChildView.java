package com.ralrivel.smartstudy.modules.sethomework.view;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 照片预览子页面
 */
public interface IPhotoPreviewChildView extends IMvpView {
}
