/*
 * Saves a named group of students for a class and reports the created TaskClassGroupEntity back to
 * ITaskLayeredView. saveGroup shows loading, posts the group, and hides loading in the callback's
 * onComplete.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.app.Dialog;
import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassGroupEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassStudentEntity;
import com.ralrivel.smartstudy.modules.sethomework.view.ITaskLayeredView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class TaskLayeredPresenter extends MvpBasePresenter<ITaskLayeredView, IMvpModel> implements ITaskLayeredPresenter {
    public TaskLayeredPresenter(Context context, ITaskLayeredView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void saveGroup(final Dialog dialog, final int position, String groupName, List<TaskClassStudentEntity> students, String instructorClassID) {
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        // All three values are put even when they are null or empty, so the request always carries
        // the groupName, students and instructorClassID keys.
        map.put("groupName", groupName);
        map.put("students", students);
        map.put("instructorClassID", instructorClassID);
        HttpUtil.post(HttpUrls.SAVE_GROUP, map, new Callback<TaskClassGroupEntity>() {
            @Override
            public void onSuccess(Response<TaskClassGroupEntity> response) {
                if (getView() != null) {
                    getView().onSaveGroupSuccess(dialog, position, response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure only the dialog and the error message reach the view; position is
                // passed back only on success, together with the saved group.
                if (getView() != null) {
                    getView().onSaveGroupError(dialog, e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (getView() != null) {
                    getView().disLoading();
                }
            }
        });
    }
}
