/*
 * Fetches a test paper's upload details and uploads new or replacement paper and answer files,
 * reporting the results to IUpLoadTestPaperView. getPaperInfo returns a GetPaperUploadInfoVO for
 * one paperID. uploadPaper posts the file URLs under keys chosen by operateType. Each method
 * checks getView() for null before showLoading, in every callback, and before disLoading in
 * onComplete.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.sethomework.view.IUpLoadTestPaperView;
import com.ralrivel.smartstudy.modules.sethomework.vo.GetPaperUploadInfoVO;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class UpLoadTestPaperPresenter extends MvpBasePresenter<IUpLoadTestPaperView, IMvpModel> implements IUpLoadTestPaperPresenter {
    public UpLoadTestPaperPresenter(Context context, IUpLoadTestPaperView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void getPaperInfo(String paperID) {
        if (getView() != null)
            getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        // An empty or null paperID leaves the map empty, so the request is posted with no paperID
        // key at all.
        if (!TextUtils.isEmpty(paperID)) map.put("paperID", paperID);
        HttpUtil.post(HttpUrls.GET_PAPER_INFO, map, new Callback<GetPaperUploadInfoVO>() {
            @Override
            public void onSuccess(Response<GetPaperUploadInfoVO> response) {
                if (getView() != null)
                    getView().onGetPaperInfoSuccess(response.getData());
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (getView() != null)
                    getView().onGetPaperInfoError(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (getView() != null)
                    getView().disLoading();
            }
        });
    }

    @Override
    public void uploadPaper(int operateType, String paperID, String paperName, String paperAnswerName, String categoryCode,
                            int sharingMethod, String fileUrl, String answerFileUrl) {
        if (getView() != null)
            getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        // operateType, paperName, categoryCode and sharingMethod are always put, even when the
        // strings are null; paperID and paperAnswerName are added only when they are non-empty.
        map.put("operateType", operateType);
        map.put("paperName", paperName);
        if (!TextUtils.isEmpty(paperID)) map.put("paperID", paperID);
        map.put("categoryCode", categoryCode);
        map.put("sharingMethod", sharingMethod);
        if (!TextUtils.isEmpty(paperAnswerName)) map.put("paperAnswerName", paperAnswerName);
        // operate type 2 re-uploads an existing paper, 1 uploads a new one
        if (operateType == 2) {
            // For operateType 2 the URLs go under reUploadFileUrl and reUploadAnswerFileUrl, and
            // for 1 under fileUrl and answerFileUrl. Any other value, such as 0, sends no file URL
            // at all. In both branches the main file URL is put even when it is empty, while the
            // answer URL is put only when it is non-empty.
            map.put("reUploadFileUrl", fileUrl);
            if (!TextUtils.isEmpty(answerFileUrl)) map.put("reUploadAnswerFileUrl", answerFileUrl);
        } else if (operateType == 1) {
            map.put("fileUrl", fileUrl);
            if (!TextUtils.isEmpty(answerFileUrl)) map.put("answerFileUrl", answerFileUrl);
        }
        // The response is typed as GetPaperUploadInfoVO, but onSuccess ignores its data and only
        // signals the view.
        HttpUtil.post(HttpUrls.UPLOAD_PAPER, map, new Callback<GetPaperUploadInfoVO>() {
            @Override
            public void onSuccess(Response<GetPaperUploadInfoVO> response) {
                if (getView() != null)
                    getView().onUploadPaperSuccess();
            }

            @Override
            public void onFailure(Throwable e) {
                // This onFailure does not call super.onFailure, as getPaperInfo does, so only the
                // view's error handler runs.
                if (getView() != null)
                    getView().onUploadPaperError(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (getView() != null)
                    getView().disLoading();
            }
        });
    }
}
