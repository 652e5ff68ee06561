/*
 * Loads the detail of one paper for the view. getPaperInfo shows the loading indicator, posts the
 * itemBundleID as a single-entry map to the paper item info endpoint, and hands the returned
 * PaperInfoVO or the failure message to the view. The indicator is hidden once in onComplete
 * rather than in each branch.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.sethomework.view.IPaperInfoView;
import com.ralrivel.smartstudy.modules.sethomework.vo.PaperInfoVO;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

/**
 *  查看试卷详情presenter
 */
public class PaperInfoPresenter extends MvpBasePresenter<IPaperInfoView, IMvpModel> implements IPaperInfoPresenter {

    public PaperInfoPresenter(Context context, IPaperInfoView view) {
        super(context, view);
    }

    /**
     * The presenter keeps no model state; an empty anonymous IMvpModel satisfies the base class,
     * and all data comes straight from HttpUtil.
     */
    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void getPaperInfo(String itemBundleID) {

        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> param = new HashMap<>();
        param.put("itemBundleID", itemBundleID);

        HttpUtil.post(HttpUrls.GET_PAPER_ITEM_INFO_LIST, param, new Callback<PaperInfoVO>() {
            @Override
            public void onSuccess(Response<PaperInfoVO> response) {
                // Every view call in these callbacks is guarded, so a response that arrives while
                // getView() returns null is dropped instead of dereferenced.
                if (getView() != null) {
                    getView().onGetPaperInfoSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().onGetPaperInfoError(e.getMessage());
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
