/*
 * Contract for IMainView's presenter with three void requests: a task page filtered by four
 * values, a subject list and status types. Results come back through the view.
 */
package com.ralrivel.smartstudy.student.modules.home.presenter;

import com.ralrivel.smartstudy.student.modules.home.view.IMainView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IMainPresenter extends IMvpPresenter<IMainView, IMvpModel> {
    void getTaskList(int pageIndex, String areaID, String projectCategoryID,
                     String completionStatus, String masterDegree);
    /**
     * The implementation sends this value under the JSON key "type".
     */
    void getSubjectList(String stageTypeID);
    void getStatusType(String projectCategoryID);
}
