/*
 * View callbacks for the personal page: one receives the message from logging out, the other the
 * loaded personal information.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import com.ralrivel.smartstudy.student.modules.home.bean.PersonalInfoEntity;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IHomeMineView extends IMvpView {

    void onLoginOut(String msg);
    void onPersonalInfo(PersonalInfoEntity personalInfoEntity);
}
