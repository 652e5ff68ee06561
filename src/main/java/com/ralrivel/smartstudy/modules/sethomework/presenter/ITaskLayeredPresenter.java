package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.app.Dialog;

import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassStudentEntity;
import com.ralrivel.smartstudy.modules.sethomework.view.ITaskLayeredView;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

/**
 * 分层作业布置presenter
 */
public interface ITaskLayeredPresenter extends IMvpPresenter<ITaskLayeredView, IMvpModel> {

    /**
     * @param dialog   点击保存时的加载层
     * @param classId  班级id
     * @param saveName 分层名称
     * @param lists    选择的学生信息
     * @param workId   试卷id
     */
    void saveGroup(Dialog dialog, int classId, String saveName, List<TaskClassStudentEntity> lists, String workId);

}
