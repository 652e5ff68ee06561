package com.ralrivel.smartstudy.modules.sethomework.view;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 文件预览
 */
public interface IFilePreviewView extends IMvpView {
}
