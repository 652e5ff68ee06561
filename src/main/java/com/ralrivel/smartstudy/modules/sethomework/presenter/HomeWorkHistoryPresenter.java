/*
 * Fetches the teacher's homework history list and the content of one past homework, and shows and
 * hides the view's loading indicator around each request. Both methods post through HttpUtil with
 * no shared state, so they can run in any order. Each method opens loading before posting and
 * closes it in onComplete, not in the success or failure branch.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.sethomework.view.IHomeWorkHistoryView;
import com.ralrivel.smartstudy.modules.sethomework.vo.HistoryContentVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.HomeWorkHistoryListVO;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class HomeWorkHistoryPresenter extends MvpBasePresenter<IHomeWorkHistoryView, IMvpModel> implements IHomeWorkHistoryPresenter {


    public HomeWorkHistoryPresenter(Context context, IHomeWorkHistoryView iMvpView) {
        super(context, iMvpView);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    /**
     * Posts to the history list endpoint with no request body. The list goes to
     * onGetHistoryDataSuccess and the error message to onGetHistoryDataError.
     */
    @Override
    public void getHistoryData() {
        // Unlike the callbacks below, this line calls the view without a null check, so the
        // presenter must be attached to a view when the method is called.
        getView().showLoading();
        HttpUtil.post(HttpUrls.GET_HOME_WORK_HISTORY_LIST, new Callback<List<HomeWorkHistoryListVO>>() {
            @Override
            public void onSuccess(Response<List<HomeWorkHistoryListVO>> response) {
                if (getView() != null) {
                    // A null payload becomes an empty ArrayList, so onGetHistoryDataSuccess never
                    // receives null and an empty history shows as an empty list.
                    if (response.getData() != null) {
                        getView().onGetHistoryDataSuccess(response.getData());
                    } else {
                        getView().onGetHistoryDataSuccess(new ArrayList<HomeWorkHistoryListVO>());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().onGetHistoryDataError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                // Hiding the loading indicator here pairs it with the showLoading call before the
                // request. Removing it would leave loading shown on both success and failure.
                super.onComplete();
                if (getView() != null) {
                    getView().disLoading();
                }
            }
        });
    }

    /**
     * 查询历史作业任务内容
     *
     * @param homeWorkId
     */
    @Override
    public void queryHomeWorkById(String homeWorkId) {
        getView().showLoading();
        // Passes the bare homeWorkId string as the request argument instead of wrapping it in a
        // map, so this uses the post overload that takes a String body.
        HttpUtil.post(HttpUrls.QUERY_HOMEWORK_BY_ID, homeWorkId, new Callback<HistoryContentVO>() {
            @Override
            public void onSuccess(Response<HistoryContentVO> response) {
                if (getView() != null) {
                    // The content object is forwarded without a null check, unlike the history
                    // list above, so the view's handler must accept null.
                    getView().onQueryHomeWorkByIdSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().onQueryHomeWorkByIdError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                // Closes the loading opened at the start of queryHomeWorkById. Each query opens
                // loading once and closes it once.
                super.onComplete();
                if (getView() != null) {
                    getView().disLoading();
                }
            }
        });
    }
}
