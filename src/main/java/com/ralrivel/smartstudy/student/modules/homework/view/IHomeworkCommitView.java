/*
 * Callback through which the presenter delivers a loaded homework submission detail to the screen.
 */
package com.ralrivel.smartstudy.student.modules.homework.view;

import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitDetail;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IHomeworkCommitView extends IMvpView {

	/**
	 * 获取作业提交信息成功
	 */
	void onGetHomeworkSuccess(HomeworkCommitDetail detailData);

}
