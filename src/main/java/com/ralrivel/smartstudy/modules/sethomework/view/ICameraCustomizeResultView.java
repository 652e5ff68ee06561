package com.ralrivel.smartstudy.modules.sethomework.view;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 拍照上传相关
 */
public interface ICameraCustomizeResultView extends IMvpView {
}
