package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.view.IUpLoadTestPaperView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

/**
 * Presenter for uploading a test paper: submits the paper's details and loads the subjects
 * available for a chosen paper category.
 */
public interface IUpLoadTestPaperPresenter extends IMvpPresenter<IUpLoadTestPaperView, IMvpModel> {
    /**
     * 提交上传的试卷信息
     *
     * @param fileType         0：其他，1：word、2：pdf图片、3：图片
     * @param itemBundleNameCN 中文试卷名称(必填)
     * @param classificationID 试卷类别
     * @param categoryID       试卷类型
     * @param subjectID        科目id
     * @param itemBundleURL    试卷路径
     * @param description      备注
     */
    void uploadPaper(int fileType, String itemBundleNameCN, String classificationID, String categoryID, String stageIds, int subjectID, String itemBundleURL, String description);


    /**
     * 获取上传试卷的科目
     *
     * @param classificationID 试卷类别id
     */
    void getPaperInfo(String classificationID);
}
