/*
 * Callbacks a presenter uses to report to a picture-taking screen: the subject list for a class,
 * and a homework submission's success response, failure and completion, each through a separate
 * method.
 */
package com.ralrivel.smartstudy.student.modules.homework.view;

import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.student.entity.Subject;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitResult;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpView;

public interface ITakePicView extends IMvpView {

    /**
     * 根据班级获取到学科列表
     */
    void onGetSubjectsSuccess(List<Subject> subjectList);
    
    /**
     * 提交作业成功
     */
    void onGetSubmitHomeworkSuccess(Response<HomeworkCommitResult> response);
    
    /**
     * 提交作业失败
     */
    void onGetSubmitHomeworkFailure(Throwable e);

    /**
     * 提交作业完成
     */
	void onSubmitHomeworkComplete();
}
