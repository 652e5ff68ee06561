/*
 * Presenter contract for the photo homework screen: fetch the subject list, and submit uploaded
 * pictures either with a Subject or with explicit project and subject identifiers.
 */
package com.ralrivel.smartstudy.student.modules.homework.presenter;

import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.student.entity.Subject;
import com.ralrivel.smartstudy.student.modules.homework.model.ITakePicModel;
import com.ralrivel.smartstudy.student.modules.homework.view.ITakePicView;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface ITakePicPresenter extends IMvpPresenter<ITakePicView, ITakePicModel> {
    void getSubjects();

    /**
     * 提交作业
     *
     * @param subject
     * @param picUrls
     */
    void submitHomework(Subject subject, List<UploadResult.Data> picUrls);

    /**
     * 提交作业
     *
     * @param projectID 项目标识
     * @param areaID    学科标识
     * @param picUrls   图片串列表
     */
    void submitHomework(String projectID, String areaID, List<UploadResult.Data> picUrls);
}
