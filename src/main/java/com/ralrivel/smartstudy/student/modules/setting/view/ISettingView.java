/*
 * Callbacks through which the presenter hands the result code and message of each password request
 * to the screen.
 */
package com.ralrivel.smartstudy.student.modules.setting.view;

import net.ralrivel.aedu.mvp.IMvpView;

public interface ISettingView extends IMvpView {

    void onCheckPwd(int tag , String msg);

    void onModifyPwd(int tag, String msg);

}
