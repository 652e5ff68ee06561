/*
 * Drives splash startup through HttpUtil requests. newId fetches an id, stores it in
 * TeacherContext and then calls getCxt. getCxt clears cached context and host keys, requests the
 * context with an optional stored tenant code, and reports to the view. checkVersion runs on its
 * own, posting version data and forwarding the reply. Callbacks that report to the view first
 * check getView() for null. showToastFlag is shared across newId retries.
 */
package com.ralrivel.smartstudy.modules.splash.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.splash.view.ISplashView;
import com.ralrivel.smartstudy.modules.splash.vo.CheckVersionVO;
import com.ralrivel.smartstudy.modules.splash.vo.CxtVO;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;
import net.ralrivel.aedu.utils.ToastUtil;

public class SplashPresenter extends MvpBasePresenter<ISplashView, IMvpModel> implements ISplashPresenter {
   /**
    * Set after the first failure toast, so repeated newId retries on this presenter show the toast
    * only once.
    */
   private boolean showToastFlag;
    public SplashPresenter(Context context, ISplashView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        // All data comes from HttpUtil requests, so an empty anonymous model is enough for the
        // base class.
        return new IMvpModel() {};
    }

    @Override
    public void getCxt() {
        // Clears the previous context and cached host keys before the request, so a failed request
        // leaves none of the old values behind.
        TeacherContext.getInstance().setCxt("");
        SharedPreference.get().remove("cxt");
        SharedPreference.get().remove("apiHost");
        SharedPreference.get().putString("apiHost", null);
        SharedPreference.get().remove("staticWebHost");
        Map<String, String> params = new HashMap<>();
        // The tenant code is sent only when one was stored; otherwise the request goes out with
        // empty params.
        String tenantCode = SharedPreference.get().getString("tenantcode", null);
        if (tenantCode != null) {
            params.put("tenantcode",tenantCode);
        }
        HttpUtil.get(HttpUrls.GET_COMMON_CXT,params,new Callback<CxtVO>(){
            @Override
            public void onSuccess(Response<CxtVO> response) {
                Log.d("haha", "onSuccess: ");
                // When getView() is null the response is dropped, and neither TeacherContext nor
                // any view is updated.
                if (getView() == null) {
                    return;
                }
                // Success needs both a data object and a non-empty cxt string; null data or an
                // empty string is reported as an initialization failure.
                if(response.getData() != null && !TextUtils.isEmpty(response.getData().getCxt())){
                    //设置登录信息
                    TeacherContext.fromJson(response.getData().getCxt());
                    // TeacherContext is filled from the JSON before the view is notified, so the
                    // view can already read it inside onGetCtxSuccess.
                    getView().onGetCtxSuccess(response.getData().getCxt());

                } else {
                    getView().onGetCtxFailed("应用初始化失败，请重新启动应用");
                }
            }

            @Override
            public void onFailure(Throwable e) {

                if (getView() != null) {
                    Log.d("haha", "onFailure: "+e.getMessage());
                    getView().onGetCtxFailed(e.getMessage());
                }

            }
        });
    }

    @Override
    public void checkVersion(String type, String version, int versionType) {
        // All params are strings; versionType is sent as its decimal text, so 2 becomes "2".
        Map<String,String> params=new HashMap<>();
        params.put("type", type);
        params.put("versionNum", version);
        params.put("appType", versionType+"");
        HttpUtil.post(HttpUrls.CHECK_VERSION, params,new Callback<CheckVersionVO>(){
            @Override
            public void onSuccess(Response<CheckVersionVO> response) {
                if (getView() != null) {
                    // The response data is forwarded without a null check.
                    getView().onCheckVersionSuccess(response.getData());
                }

            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().onCheckVersionError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Override
    public void newId(final int type) {
        HttpUtil.get(HttpUrls.NEW_ID,new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("whoareyou", "newId() onSuccess: ");
                // A non-empty id is stored as vid and then starts getCxt, so the context request
                // only follows a successful id request.
                if(!TextUtils.isEmpty(response.getData())){
                    TeacherContext.getInstance().setVid(response.getData());
                    getCxt();
                } else {
                    // An empty id counts as a failure: the toast shows at most once, then the
                    // request is sent again with the same type.
                    if (!showToastFlag) {
                        ToastUtil.show("应用初始化失败");
                        showToastFlag = true;
                    }
                    newId(type);
                }

            }

            @Override
            public void onFailure(Throwable e) {
                Log.d("whoareyou", "newId() onFailure: "+e);
                // Request failures take the same path as an empty id: at most one toast, then
                // another newId call.
                if (!showToastFlag) {
                    ToastUtil.show("应用初始化失败");
                    showToastFlag = true;
                }
                newId(type);
            }
        });
    }
}
