/*
 * Fetches the user's personal info and sends the logout request, each as an asynchronous POST
 * through HttpUtil, and forwards the decoded data to the bound IHomeMineView. Both callbacks check
 * that a view is still attached and that the payload is non-null before calling it, so a result
 * that arrives after the view is gone, or that has no data, is dropped without notice. Failures
 * are only logged under TAG, and the view is never told about them.
 */
package com.ralrivel.smartstudy.student.modules.home.presenter;

import android.content.Context;
import android.util.Log;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.student.modules.home.bean.PersonalInfoEntity;
import com.ralrivel.smartstudy.student.modules.home.view.IHomeMineView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class HomeMinePresenter extends MvpBasePresenter<IHomeMineView, IMvpModel> implements
        IHomeMinePresenter {
    private static final String TAG = "HomeMinePresenter";
    public HomeMinePresenter(Context context, IHomeMineView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void getPersonalInfo() {
        // No request parameters are sent; null goes in the parameter slot of the three-argument
        // post.
        HttpUtil.post(HttpUrls.GET_PERSONAL_INFORMATION,
                null,
                new Callback<PersonalInfoEntity>() {
                    @Override
                    public void onSuccess(Response<PersonalInfoEntity> response) {
                        if (getView() != null && response.getData() != null) {
                            // Only non-null data reaches onPersonalInfo, so the view never has to
                            // handle a null entity.
                            getView().onPersonalInfo(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Log.e(TAG, "getPersonalInfo==onFailure: "+t.getMessage() );
                    }
                });
    }

    @Override
    public void getLoginOut() {
        // Uses the post overload that takes no parameter argument, and expects the response data
        // as a plain string.
        HttpUtil.post(HttpUrls.LOGIN_OUT_DATA,
                new Callback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (getView() != null && response.getData() != null) {
                            getView().onLoginOut(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Only the message is logged, not the stack trace, and the view receives
                        // no callback.
                        Log.e(TAG, "getLoginOut==onFailure: "+t.getMessage() );
                    }
                });
    }
}
