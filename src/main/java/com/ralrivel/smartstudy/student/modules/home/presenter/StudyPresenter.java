/*
 * Requests one page of study items through HttpUtil.postData and hands the decoded StudyItemModel
 * to the bound IStudyView. The callback drops the result when no view is attached. Failures are
 * ignored, and the view is not notified.
 */
package com.ralrivel.smartstudy.student.modules.home.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.student.modules.home.bean.StudyItemModel;
import com.ralrivel.smartstudy.student.modules.home.view.IStudyView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class StudyPresenter extends MvpBasePresenter<IStudyView, IMvpModel> implements IStudyPresenter {
    private static final String TAG = "StudyPresenter";

    public StudyPresenter(Context context, IStudyView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void getStudyList(int pageIndex, String subjectID) {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        // The subjectID argument is sent under the key "areaID" inside the nested data map.
        data.put("areaID", subjectID);
        map.put("data", data);
        map.put("pageIndex", pageIndex);
        // Page size is fixed at the string "10", while pageIndex is passed through unchanged as an
        // int.
        map.put("pageSize", "10");
        HttpUtil.postData(HttpUrls.GET_STUDY_LIST, map, new Callback<StudyItemModel>() {
            @Override
            public void onSuccess(Response<StudyItemModel> response) {
                if (getView() == null) {
                    return;
                }
                // The data is forwarded as is; this method does not check it for null.
                getView().onGetStudyList(response.getData());
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
