/*
 * Receives the class-list request's outcome: a list of TaskAllClassVO on success or a message on
 * failure.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import com.ralrivel.smartstudy.modules.sethomework.vo.TaskAllClassVO;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpView;

public interface ITaskAllClassView extends IMvpView {

    //获取班级列表
    void onGetAdministerClassListSuccess(List<TaskAllClassVO> list);

    void onGetAdministerClassListError(String msg);

}
