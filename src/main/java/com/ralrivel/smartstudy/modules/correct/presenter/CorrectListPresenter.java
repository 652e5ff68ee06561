/*
 * Loads one page of the correction list from the server and reports it to the list view.
 * getCorrectListData shows loading, posts pageIndex and pageSize, and then passes the data or the
 * error message back. The caller's refresh and load-more flags go back unchanged, and loading is
 * hidden in onComplete.
 */
package com.ralrivel.smartstudy.modules.correct.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.correct.view.ICorrectListView;
import com.ralrivel.smartstudy.modules.correct.vo.CorrectListVO;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

/**
 * 批阅列表实现
 *
 */
public class CorrectListPresenter extends MvpBasePresenter<ICorrectListView, IMvpModel> implements ICorrectListPresenter {
    public CorrectListPresenter(Context context, ICorrectListView view) {
        super(context, view);
    }

    /**
     * No model is used, because the request goes straight through HttpUtil, so this returns null.
     */
    @Override
    public IMvpModel createModel() {
        return null;
    }

    /**
     * The two flags are captured as final so the callback can hand them back, letting the view
     * tell a refresh result from a load-more result.
     */
    @Override
    public void getCorrectListData(int pageIndex, int pageSize, final boolean isRefresh, final boolean isLoadMore) {
        getView().showLoading();
        Map<String,Object> param = new HashMap<>();
        param.put("pageIndex",pageIndex);
        param.put("pageSize",pageSize);
        HttpUtil.postData(HttpUrls.GET_CORRECT_LIST, param, new Callback<CorrectListVO>() {
            @Override
            public void onSuccess(Response<CorrectListVO> response) {
                getView().onGetCorrectListDataSuccess(response.getData(), isRefresh, isLoadMore);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                getView().onGetCorrectListDataError(e.getMessage(), isRefresh, isLoadMore);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().disLoading();
            }
        });
    }

}
