/*
 * Loads the recommended homework list for the content view with one post to the recommend
 * endpoint, then passes the data or the failure message to the view.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.sethomework.view.ISetHomeWorkContentView;
import com.ralrivel.smartstudy.modules.sethomework.vo.HomeWorkRecommendVO;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class SetHomeWorkContentPresenter extends MvpBasePresenter<ISetHomeWorkContentView, IMvpModel> implements ISetHomeWorkContentPresenter {

    public SetHomeWorkContentPresenter(Context context, ISetHomeWorkContentView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void getRecommendData() {
        // This presenter neither shows nor hides a loading indicator, and the response data is
        // forwarded unchecked, so a null list reaches the view as null.
        HttpUtil.post(HttpUrls.GET_RECOMMEND_LIST_DATA, new Callback<List<HomeWorkRecommendVO>>() {
            @Override
            public void onSuccess(Response<List<HomeWorkRecommendVO>> response) {
                if (getView() != null) {
                    getView().onGetRecommendDataSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The base Callback sees the failure first; after that, the view gets the message
                // if getView() is not null.
                super.onFailure(e);
                if (getView() != null) {
                    getView().onGetRecommendDataError(e.getMessage());
                }
            }
        });
    }
}
