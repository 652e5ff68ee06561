/*
 * Presenter contract tied to ISettingView and a plain IMvpModel, offering a password check for an
 * account and a password change whose results the view receives.
 */
package com.ralrivel.smartstudy.student.modules.setting.presenter;

import com.ralrivel.smartstudy.student.modules.setting.view.ISettingView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface ISettingPresenter extends IMvpPresenter<ISettingView, IMvpModel> {

    void checkPwd(String account, String password);

    void modifyPwd(String newPassword);

}
