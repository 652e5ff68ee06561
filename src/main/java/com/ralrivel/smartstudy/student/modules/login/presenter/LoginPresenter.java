/*
 * Implements the login presenter by sending each request through HttpUtil and passing results to
 * the view, checking that getView() is non-null before every view call. Login is a chain: getLogin
 * posts the form, and on a code of 1 stores the access token in TeacherContext and calls
 * getCheckSchool. getCheckSchool then calls the view's onLogin only when the school check answers
 * "1". getCxt and getTeacherInfo also write shared state: the first clears cached cxt entries
 * before refetching, the second stores teacher info in TeacherInfoContext. Four of the seven
 * request callbacks have empty failure handlers, so those requests fail without any feedback.
 */
package com.ralrivel.smartstudy.student.modules.login.presenter;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.context.TeacherInfoContext;
import com.ralrivel.smartstudy.modules.sethomework.vo.TeacherInfoVO;
import com.ralrivel.smartstudy.student.bean.CxtEntity;
import com.ralrivel.smartstudy.student.bean.MetaDataEntity;
import com.ralrivel.smartstudy.student.modules.login.view.ILoginView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.gson.GsonUtil;
import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;
import net.ralrivel.aedu.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends MvpBasePresenter<ILoginView, IMvpModel> implements ILoginPresenter {

    public LoginPresenter(Context context, ILoginView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void getVid() {
        HttpUtil.post(HttpUrls.GET_VID, new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (getView() != null && response != null) {
                    getView().onVid(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    public void getCxt() {
        // Clears the in-memory cxt and the cached cxt and staticWebHost entries first, so the old
        // values are gone whether or not the request succeeds.
        TeacherContext.getInstance().setCxt("");
        SharedPreference.get().remove("cxt");
        SharedPreference.get().remove("staticWebHost");
        HttpUtil.postCxt(HttpUrls.GET_COMMON_CXT, new HashMap<>(), new Callback<CxtEntity>() {
            @Override
            public void onSuccess(Response<CxtEntity> response) {
                if (getView() != null && response != null) {
                    getView().onCxt(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    public void getPageListMeta(Map<String, String> params, int identity) {
        // The identity only selects the metaDataCode sent alongside the caller's params: 4 gives
        // whteacher, 3 gives ai_student, and any other value gives an empty code.
        Map<String, String> mParams = new HashMap<>();
        if (identity == 4) {
            mParams.put("metaDataCode", "whteacher");
        } else if (identity == 3) {
            mParams.put("metaDataCode", "ai_student");
        } else {
            mParams.put("metaDataCode", "");
        }
        HttpUtil.postWithVid(HttpUrls.GET_PAGE_LIST_METADATA, params, mParams, new Callback<MetaDataEntity>() {
            @Override
            public void onSuccess(Response<MetaDataEntity> response) {
                if (getView() != null && response != null) {
                    getView().onMetaData(response);
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    public void updateCxt() {
        // Unlike getCxt, this fetches the same endpoint with a GET and leaves the cached cxt
        // values in place.
        HttpUtil.get(HttpUrls.GET_COMMON_CXT, null, new Callback<CxtEntity>() {
            @Override
            public void onSuccess(Response<CxtEntity> response) {
                if (getView() != null && response != null) {
                    getView().onUpdateCxtSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    public void getTeacherInfo() {
        HttpUtil.post(HttpUrls.GET_TEACHER_INFO, new Callback<TeacherInfoVO>() {
            @Override
            public void onSuccess(Response<TeacherInfoVO> response) {
                // Stores the data before notifying the view, so the view can read it from
                // TeacherInfoContext in its callback.
                TeacherInfoContext.getInstance().setTeacherInfo(response.getData());
                if (getView() != null) {
                    getView().onGetTeacherInfoSuccess();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The view gets the same success callback on failure, so it proceeds either way;
                // TeacherInfoContext then keeps whatever it held before.
                if (getView() != null) {
                    getView().onGetTeacherInfoSuccess();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getLogin(HashMap<String, Object> params) {
        HttpUtil.postFrom(HttpUrls.GET_LOGIN, params, new Callback<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                // The whole response is serialized back to JSON so its code and data fields can be
                // read; if that text is not a JSON object, nothing happens.
                if (getView() != null && response != null && isJsonObject(GsonUtil.toJson(response))) {
                    try {
                        JSONObject jsonObject = new JSONObject(GsonUtil.toJson(response));
                        // A missing data field becomes an empty string, for which the JSONObject
                        // constructor throws; the catch then ends the callback without storing a
                        // token or checking the school.
                        String dataStr = jsonObject.isNull("data") ? "" : jsonObject.optString("data");
                        int code = jsonObject.isNull("code") ? 0 : jsonObject.optInt("code");

                        JSONObject jsonDataObject = new JSONObject(dataStr);
                        // Any code other than 1 ends the flow here with no view callback.
                        if (code == 1) {
                            String token = jsonDataObject.optString("access_token");
                            TeacherContext.getInstance().setAcceccToken(token);
                            getCheckSchool(GsonUtil.toJson(response));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Marks the session as logged out before running the base failure handling.
                TeacherContext.getInstance().setLogin(false);
                super.onFailure(e);
            }
        });
    }

    /**
     * 是否是JSONObject
     */
    public static boolean isJsonObject(String postId) {
        if (StringUtils.isEmpty(postId)) {
            return false;
        }
        try {
            new JSONObject(postId);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * DataStr is the full serialized login response, handed unchanged to the view's onLogin once
     * the school check passes.
     */
    private void getCheckSchool(String DataStr) {
        String schoolCode = SharedPreference.get().getString("schoolCode", null);
        HashMap<String, Object> params = new HashMap<>();

        // Sends the stored schoolCode when present, otherwise a fixed default code.
        if (schoolCode != null) {
            params.put("data", schoolCode);
            Log.d("youni2", "getCheckSchool: " + schoolCode);
        } else {
            params.put("data", "101aihomework");
        }

        HttpUtil.postData(HttpUrls.GET_CHECK_SCHOOL_CODE, params, new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only "1" lets login finish; "-1" and any other value just toast the server
                // message, so the view is not told and the stored token stays set.
                if (response.getData().equals("1")) {
                    if (getView() != null) {
                        getView().onLogin(DataStr);
                    }
                } else if (response.getData().equals("-1")) {
                    ToastUtil.show(response.getMessage());
                } else {
                    ToastUtil.show(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed school check only shows the error text; the view gets no callback.
                ToastUtil.show(e.getMessage());
            }
        });
    }
}
