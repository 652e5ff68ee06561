/*
 * Feeds the homework home screen two lists, the homework types and the exercise books, each
 * fetched by its own post with no parameters. Both calls show the loading indicator through
 * showLading before sending but hide it differently: getHomeWorkType hides it in onComplete, and
 * getExerciseBookList hides it inside each branch.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.sethomework.view.ISetHomeworkHomeView;
import com.ralrivel.smartstudy.modules.sethomework.vo.ExerciseBookVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.SetHomeWorkTypeVO;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

/**
 * 作业首页presenter
 */

public class SetHomeworkHomePresenter extends MvpBasePresenter<ISetHomeworkHomeView, IMvpModel> implements ISetHomeworkHomePresenter {

    public SetHomeworkHomePresenter(Context context, ISetHomeworkHomeView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void getHomeWorkType() {
        if (getView() != null) {
            getView().showLading();
        }

        // Hiding the indicator in onComplete keeps that step out of both branches. Success passes
        // the type list unchecked, and failure passes the error message.
        HttpUtil.post(HttpUrls.GET_HOME_WORK_TYPE, new Callback<List<SetHomeWorkTypeVO>>() {
            @Override
            public void onSuccess(Response<List<SetHomeWorkTypeVO>> response) {
                if (getView() != null) {
                    getView().onGetHomeWorkTypeSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().onGetHomeWorkTypeError(e.getMessage());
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

    @Override
    public void getExerciseBookList() {
        if (getView() != null) {
            getView().showLading();
        }

        HttpUtil.post(HttpUrls.GET_EXERCISE_BOOK_LIST, new Callback<List<ExerciseBookVO>>() {
            @Override
            public void onSuccess(Response<List<ExerciseBookVO>> response) {
                if (getView() != null) {
                    // disLoading runs before the list is delivered, so the view receives the data
                    // with the indicator already gone.
                    getView().disLoading();
                    getView().onGetExerciseBookListSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().disLoading();
                    // A failure is reported through the success method with an empty list, so the
                    // view cannot tell a failed request from an empty result and shows no error.
                    getView().onGetExerciseBookListSuccess(new ArrayList<ExerciseBookVO>());
                }
            }
        });
    }
}
