/*
 * Sends the two password requests through HttpUtil.postData and reports each result to the
 * attached ISettingView. Each request nests its fields in an inner map stored under the key "data"
 * of the outer params map. Both callbacks return early when the view is gone. A transport failure
 * is reported as code 0 with the exception's message.
 */
package com.ralrivel.smartstudy.student.modules.setting.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.student.modules.setting.view.ISettingView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

// 设置
public class SettingPresenter extends MvpBasePresenter<ISettingView, IMvpModel> implements ISettingPresenter {

    public SettingPresenter(Context context, ISettingView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        // No model state is kept, so an empty anonymous IMvpModel satisfies the base class.
        return new IMvpModel() {};
    }

    @Override
    public void checkPwd(String account, String password) {
        // The fields sit one level down, so params has the shape {data: {account, password}}.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        data.put("account", account);
        data.put("password", password);
        params.put("data", data);

        HttpUtil.postData(HttpUrls.CHECK_PWD, params, new Callback<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                // The view may detach before the response arrives, and without this check the
                // callback would call into a null view. The same guard recurs in every callback
                // below.
                if (getView() == null) {
                    return;
                }
                // A message containing 失败 forces code 0 whatever code the server sent. For
                // example, code 1 with such a message reaches the view as 0, which the password
                // screen treats as failure.
                if (response.getMessage().contains("失败")) {
                    getView().onCheckPwd(0, response.getMessage());
                } else {
                    getView().onCheckPwd(response.getCode(), response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getView() == null) {
                    return;
                }
                // Transport errors use code 0, the same value the view already handles as a failed
                // check.
                getView().onCheckPwd(0, t.getMessage());

            }
        });
    }

    @Override
    public void modifyPwd(String newPassword) {
        Map<String, Object> params = new HashMap<>();

        Map<String, Object> data = new HashMap<>();
        // Only the new password is sent, with no account field, unlike checkPwd.
        data.put("newPassword", newPassword);
        params.put("data", data);

        HttpUtil.postData(HttpUrls.UPDATE_PWD, params, new Callback<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                if (getView() == null) {
                    return;
                }
                // Unlike checkPwd, the server's code and message pass through unchanged here.
                getView().onModifyPwd(response.getCode(), response.getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                if (getView() == null) {
                    return;
                }
                getView().onModifyPwd(0, t.getMessage());
            }
        });
    }

}
