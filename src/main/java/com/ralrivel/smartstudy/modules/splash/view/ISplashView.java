/*
 * Callbacks through which the splash presenter reports results, either the login context string or
 * a failure message, and an update check's data or an error message.
 */
package com.ralrivel.smartstudy.modules.splash.view;

import com.ralrivel.smartstudy.modules.splash.vo.CheckVersionVO;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 欢迎界面的View
 */
public interface ISplashView extends IMvpView {

    /**
     * 获取用户信息成功
     */
    void onGetCtxSuccess(String cxt);
    /**
     * 获取用户信息失败
     * @param message 失败原因
     */
    void onGetCtxFailed(String message);

    /**
     * 检查版本更新成功
     */
    void onCheckVersionSuccess(CheckVersionVO checkVersionVO);

    void onCheckVersionError(String message);

}
