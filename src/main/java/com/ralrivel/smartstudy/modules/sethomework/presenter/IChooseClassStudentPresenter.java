/*
 * Declares the two loads used to pick homework recipients: the administered class list, and the
 * students and groups of one class.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.view.IChooseClassStudentView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IChooseClassStudentPresenter extends IMvpPresenter<IChooseClassStudentView, IMvpModel> {

    void getAdministerClassList();

    /**
     * The implementation sends chooseClassId under the key classID and taskId under the key id.
     */
    void getClassAllStudentAndGroup(String chooseClassId,String taskId);
}
