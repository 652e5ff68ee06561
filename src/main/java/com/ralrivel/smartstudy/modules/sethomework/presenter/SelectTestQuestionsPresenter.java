/*
 * Fetches what a question-selection view needs for one paper, identified by itemBundleID: its
 * section info, its list of page numbers and the content of a single page. The three calls are
 * independent, and each passes its result to a matching ISelectTestQuestionsView success method.
 * None of them shows or hides a loading indicator, and failures are never forwarded to the view,
 * only handed to the base Callback. sectioninfo and getItemInfo also pass data to
 * CdyUtils.getGsonStr under a fixed tag.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;
import android.util.Log;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.modules.sethomework.view.ISelectTestQuestionsView;
import com.ralrivel.smartstudy.modules.sethomework.vo.CarpItemBundleRequestModelVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.SectioninfoVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class SelectTestQuestionsPresenter extends MvpBasePresenter<ISelectTestQuestionsView, IMvpModel> implements ISelectTestQuestionsPresenter {

    public SelectTestQuestionsPresenter(Context context, ISelectTestQuestionsView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void sectioninfo(final String itemBundleID) {

        // The itemBundleID is posted as the raw body here, whereas queryItemPageNum and
        // getItemInfo wrap it in a map under the key itemBundleID.
        HttpUtil.post(HttpUrls.SECTION_INFO, itemBundleID, new Callback<List<SectioninfoVO>>() {
            @Override
            public void onSuccess(Response<List<SectioninfoVO>> response) {
                CdyUtils.getGsonStr(response, "jiayouba");//回显打印信息
                if (getView() != null) {
                    getView().sectioninfoSucc(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {

                // The failure message goes to the same helper as the success response, and no view
                // method is called, so the view is not told that the request failed.
                String j = e.getMessage();
                CdyUtils.getGsonStr(j, "jiayouba");//回显打印信息
                super.onFailure(e);

            }
        });
    }

    @Override
    public void queryItemPageNum(String itemBundleID) {
        Map<String, Object> param = new HashMap<>();
        param.put("itemBundleID", itemBundleID);

        HttpUtil.post(HttpUrls.REQUEST_ITEM_PAGE_NUM, param, new Callback<List<Integer>>() {
            @Override
            public void onSuccess(Response<List<Integer>> response) {
                if (getView() != null) {
                    getView().queryPageSucc(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });

    }

    @Override
    public void getItemInfo(String itemBundleID, final int pageNum) {
        Map<String, Object> param = new HashMap<>();
        param.put("itemBundleID", itemBundleID);
        // pageNum is put into the map as an Integer, and the reply is one
        // CarpItemBundleRequestModelVO for that page. For example, if queryPageSucc delivered [1,
        // 2, 3], asking for page 2 posts the itemBundleID together with pageNum 2.
        param.put("pageNum", pageNum);

        Log.d("devlog", "itemBundleID: " + itemBundleID);
        Log.d("devlog", "pageNum: " + String.valueOf(pageNum));
        HttpUtil.post(HttpUrls.GET_ITEM_INFO, param, new Callback<CarpItemBundleRequestModelVO>() {
            @Override
            public void onSuccess(Response<CarpItemBundleRequestModelVO> response) {
                CdyUtils.getGsonStr(response, "jiayouba2");//回显打印信息

                if (getView() != null) {
                    getView().requestPageSucc(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }
}
