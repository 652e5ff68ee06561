/*
 * Fetches one data set for a single ID through HttpUtil.postData and passes the
 * AiErrorQuestionHomeModel to the bound IWrongView. On success it first serializes the whole
 * response with Gson and logs it in pieces, then forwards the data. Failures are ignored and the
 * view is not told.
 */
package com.ralrivel.smartstudy.student.modules.home.presenter;

import android.content.Context;
import android.util.Log;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.student.modules.home.bean.AiErrorQuestionHomeModel;
import com.ralrivel.smartstudy.student.modules.home.view.IWrongView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class WrongPresenter extends MvpBasePresenter<IWrongView, IMvpModel> implements IWrongPresenter {
    private static final String TAG = "StudyPresenter";

    public WrongPresenter(Context context, IWrongView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void getWrongList(String subjectID) {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        // The argument named subjectID is sent under the key "acadTermID".
        data.put("acadTermID", subjectID);
        map.put("data", data);
        HttpUtil.postData(HttpUrls.GET_WRONG_LIST, map, new Callback<AiErrorQuestionHomeModel>() {
            @Override
            public void onSuccess(Response<AiErrorQuestionHomeModel> response) {
                if (getView() == null) {
                    return;
                }
                // Log the whole response in chunks of 1995 characters
                String s = new Gson().toJson(response);
                // Splitting keeps each Logcat entry short enough not to be cut off. Example: 4,500
                // characters logs 1,995, then 1,995, and then stops with 510 left, which the line
                // after the loop logs; exactly 1,995 characters skips the loop and logs once.
                while (s.length() > 1995) {
                    Log.e("nandao", s.substring(0, 1995));
                    s = s.substring(1995);
                }
                Log.e("nandao", s);
                // The serialized copy is used only for logging; the view receives the original
                // data object, which may be null.
                getView().onGetWrongList(response.getData());
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
