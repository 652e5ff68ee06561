package com.ralrivel.smartstudy.student.modules.camerasubmit.presenter;

import com.ralrivel.smartstudy.student.modules.camerasubmit.model.ICameraSubmitModel;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.ICameraSubmitView;

import net.ralrivel.aedu.mvp.IMvpPresenter;

/**
 * 作业提交 Presenter
 */
public interface ICameraSubmitPresenter extends IMvpPresenter<ICameraSubmitView, ICameraSubmitModel> {

    /**
     * 获取学科列表
     */
    void getSubjects();
}
