/*
 * Loads the list of classes the current user administers and hands it to ITaskAllClassView; the
 * single request carries no parameters and shows no loading indicator.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.sethomework.view.ITaskAllClassView;
import com.ralrivel.smartstudy.modules.sethomework.vo.TaskAllClassVO;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class TaskAllClassPresenter extends MvpBasePresenter<ITaskAllClassView, IMvpModel> implements ITaskAllClassPresenter {
    public TaskAllClassPresenter(Context context, ITaskAllClassView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void getAdministerClassList() {
        // This uses the HttpUtil.post overload that takes no parameter map. On success the list
        // from response.getData() goes straight to the view. On failure only the base Callback
        // handling runs, so the view is not told about the error.
        HttpUtil.post(HttpUrls.GET_ADMINISTER_CLASS_LIST, new Callback<List<TaskAllClassVO>>() {

            @Override
            public void onSuccess(Response<List<TaskAllClassVO>> response) {
                if (getView() != null) {
                    getView().onGetAdministerClassListSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }
}
