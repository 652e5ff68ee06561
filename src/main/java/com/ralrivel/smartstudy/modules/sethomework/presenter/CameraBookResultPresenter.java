/*
 * Sends a photographed page's image URL to the page-recognition endpoint and passes the parsed
 * page data, or the error message, to the camera book result view. The presenter holds no state.
 * Each call builds a new request map, and its model is empty, so all data comes straight from
 * HttpUtil.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.sethomework.view.ICameraBookResultView;
import com.ralrivel.smartstudy.modules.sethomework.vo.DiscernTestImagePageVO;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class CameraBookResultPresenter extends MvpBasePresenter<ICameraBookResultView, IMvpModel> implements ICameraBookResultPresenter {
    public CameraBookResultPresenter(Context context, ICameraBookResultView view) {
        super(context, view);
    }

    @Override
    public void discernTestImagePage(String imgUrl) {
        Map<String, Object> map = new HashMap<>();
        // The server reads the image under the key imgUrl, so discernTestImagePage("a.jpg") posts
        // the map {imgUrl=a.jpg}.
        map.put("imgUrl", imgUrl);
        HttpUtil.post(HttpUrls.DISCERN_TEST_IMAGE_PAGE, map, new Callback<DiscernTestImagePageVO>() {
            @Override
            public void onSuccess(Response<DiscernTestImagePageVO> response) {
                // The view is checked for null before each callback, so a reply that arrives with
                // no view attached is dropped. The data is forwarded unchecked and can be null.
                if (getView() != null) {
                    getView().onDiscernTestImagePageSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    // The view receives only the throwable's message, which is null for exceptions
                    // created without one.
                    getView().onDiscernTestImagePageError(e.getMessage());
                }
            }
        });
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }
}
