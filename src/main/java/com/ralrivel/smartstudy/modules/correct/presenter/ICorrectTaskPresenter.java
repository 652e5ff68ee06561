/*
 * Declares the server calls behind the correcting task screen: loading homework and a student's
 * answers, and saving scores, comments, recommendations and marked pages. Sending work back is
 * declared here as well.
 */
package com.ralrivel.smartstudy.modules.correct.presenter;

import android.app.Dialog;

import com.ralrivel.smartstudy.modules.correct.entity.CorrectedStudent;
import com.ralrivel.smartstudy.modules.correct.model.ICorrectModel;
import com.ralrivel.smartstudy.modules.correct.view.ICorrectTaskView;

import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpPresenter;

/**
 * 批阅详情接口
 *
 */
public interface ICorrectTaskPresenter extends IMvpPresenter<ICorrectTaskView, ICorrectModel> {
    /**
     * 获取批阅作业数据
     */
    void getCorrectHomework(Map reqParam);

    /**
     * 请求学生作业
     */
    void requestStudentHomework(CorrectedStudent selectedStudent, Map params);



    /**
     * 保存推荐信息
     */
    void saverecommendation(Map params);

    /**
     * 保存分数
     */
    void saveScore(Map params, boolean needAnswer);

    /**
     * Same save as the two-argument form, with isBack passed on to the header update.
     */
    void saveScore(Map params, final boolean needAnswer, final boolean isBack);

    /**
     * 保存评语
     */
    void saveComment(Map params, Dialog dialog);

    /**
     * 保存试卷
     *
     * @param checkedStuPosition 保存成功后，切换到下一个批阅的学生
     */
    void savePaper(Map params, boolean allLegal, final int checkedStuPosition);

    /**
     * Saves the marked pages, then either leaves the screen or only ends the request, depending on
     * isBack.
     */
    void savePaperFinish(Map params, boolean allLegal, final int checkedStuPosition, boolean isBack);

    void savePaper(Map params, final CorrectedStudent selectedStudent);


    /**
     * 发回
     */
    void giveBack(Map param);

}
