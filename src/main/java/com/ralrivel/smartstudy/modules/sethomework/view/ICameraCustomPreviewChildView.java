package com.ralrivel.smartstudy.modules.sethomework.view;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 教师布置界面
 */
public interface ICameraCustomPreviewChildView extends IMvpView {
}
