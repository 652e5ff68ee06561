/*
 * Loads the subject list for the camera submission screen and hands it to the view. getSubjects
 * posts a form with a single "type" parameter to HttpUrls.GET_SUBJECTS through HttpUtil. On
 * success the returned list goes to the view's onGetSubjectsSuccess; on failure the error is
 * logged and a toast is shown. createModel supplies a CameraSubmitModel, which declares no
 * members.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.presenter;

import android.content.Context;

import com.tornelor.aflogger.Logger;
import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.student.entity.Subject;
import com.ralrivel.smartstudy.student.modules.camerasubmit.model.CameraSubmitModel;
import com.ralrivel.smartstudy.student.modules.camerasubmit.model.ICameraSubmitModel;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.ICameraSubmitView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.mvp.MvpBasePresenter;
import net.ralrivel.aedu.utils.ToastUtil;

/**
 * 作业提交 Presenter
 */
public class CameraSubmitPresenter extends MvpBasePresenter<ICameraSubmitView, ICameraSubmitModel> implements ICameraSubmitPresenter {

    public CameraSubmitPresenter(Context context, ICameraSubmitView view) {
        super(context, view);
    }

    @Override
    public ICameraSubmitModel createModel() {
        return new CameraSubmitModel();
    }

    /**
     * 获取学科列表
     */
    @Override
    public void getSubjects() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "OAreaList");

        HttpUtil.post(HttpUrls.GET_SUBJECTS, params, new Callback<List<Subject>>() {
            @Override
            public void onSuccess(Response<List<Subject>> response) {
                // The data list is passed through as received, with no null or empty check here.
                getView().onGetSubjectsSuccess(response.getData());
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure only logs and toasts; the view gets no callback, so it is never told
                // the load failed.
                Logger.getDefault().e(e.getMessage());
                ToastUtil.show("学科列表获取失败");
            }
        });
    }
}
