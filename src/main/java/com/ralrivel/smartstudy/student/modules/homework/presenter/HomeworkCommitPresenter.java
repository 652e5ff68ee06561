/*
 * Loads the picture details for one homework item and hands them to the homework commit view.
 * getHomework shows a loading dialog, posts the preview code to the picture-list endpoint, passes
 * the response data to the view on success and dismisses the dialog in onComplete. The presenter
 * needs no model, so createModel returns an empty one.
 */
package com.ralrivel.smartstudy.student.modules.homework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.ui.LoadingDialog;
import com.ralrivel.smartstudy.student.modules.homework.view.IHomeworkCommitView;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitDetail;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class HomeworkCommitPresenter extends MvpBasePresenter<IHomeworkCommitView, IMvpModel> implements IHomeworkCommitPresenter{

    public HomeworkCommitPresenter(Context context, IHomeworkCommitView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        // An anonymous IMvpModel with no methods meets the base class contract, because this
        // presenter keeps no model state.
        return new IMvpModel() {
        };
    }

    @Override
    public void getHomework(String previewCode) {
        LoadingDialog.show(getContext(), "加载中...");
        Map<String,Object> param = new HashMap<>();
        // The preview code is sent as the single "data" parameter.
        param.put("data", previewCode);
        HttpUtil.postData(HttpUrls.STU_GET_HOMEWORK_PICTURE_LIST, param, new Callback<HomeworkCommitDetail>() {
            @Override
            public void onSuccess(Response<HomeworkCommitDetail> response) {
                // Only the success path reaches the view; a failure falls through to the default
                // Callback handling and gets no view callback.
                getView().onGetHomeworkSuccess(response.getData());
            }

            @Override
            public void onComplete() {
                // The dialog is dismissed here, not in onSuccess, so that it is closed on both
                // success and failure.
                super.onComplete();
                LoadingDialog.dismiss(getContext());
            }
        });
    }
}
