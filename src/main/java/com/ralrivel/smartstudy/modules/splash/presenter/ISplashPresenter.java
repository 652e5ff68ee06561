/*
 * Declares the splash-screen presenter operations, loading the login context, checking for an app
 * update and requesting a new id, whose results reach ISplashView.
 */
package com.ralrivel.smartstudy.modules.splash.presenter;

import com.ralrivel.smartstudy.modules.splash.view.ISplashView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

/**
 * 欢迎界面的Presenter接口
 */
public interface ISplashPresenter extends IMvpPresenter<ISplashView, IMvpModel> {

    /**
     * 获取登录信息
     */
    void getCxt();

    /**
     * 检测版本升级
     * @param version
     */
    void checkVersion(String type, String version, int versionType);

    void newId(int type);
}
