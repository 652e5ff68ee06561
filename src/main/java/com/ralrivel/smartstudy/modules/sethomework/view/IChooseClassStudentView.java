/*
 * Callbacks a presenter drives while the user picks a class and its students: class list results,
 * students-and-groups results, and showing and hiding a loading indicator.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import com.ralrivel.smartstudy.modules.sethomework.vo.TaskAllClassVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.TaskClassStudentsVO;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IChooseClassStudentView extends IMvpView {

    //获取班级列表
    void onGetAdministerClassListSuccess(List<TaskAllClassVO> list);

    void onGetAdministerClassListError(String msg);

    void showLoading();

    void disLoading();

    //获取班级学生及分组
    void onGetClassAllStudentAndGroupSuccess(TaskClassStudentsVO vo);

    void onGetClassAllStudentAndGroupError(String msg);
}
