/*
 * Builds nested request maps for task lists, subject lists and status types, posts each through
 * HttpUtil.postData and hands the decoded result to the bound IMainView. Every success callback
 * returns early when no view is attached. Each callback passes its own request arguments back to
 * the view alongside the data, so the view receives the filters that produced a given response.
 * Every onFailure body is empty, so the view gets no callback on a failed request.
 */
package com.ralrivel.smartstudy.student.modules.home.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.student.modules.home.bean.HomeTaskItemModel;
import com.ralrivel.smartstudy.student.modules.home.bean.SubjectModel;
import com.ralrivel.smartstudy.student.modules.home.view.IMainView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class MainPresenter extends MvpBasePresenter<IMainView, IMvpModel> implements IMainPresenter {
    public MainPresenter(Context context, IMainView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void getTaskList(int pageIndex, String areaID, String projectCategoryID, String completionStatus, String masterDegree) {
        // Body shape: the filter fields sit in a nested "data" map, and the paging fields sit
        // beside it at top level, e.g. {data:{areaID:..., projectCategoryID:...,
        // completionStatus:..., masterDegree:...}, pageIndex:2, pageSize:"100"}.
        Map<String, Object> map = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        data.put("areaID", areaID);
        data.put("projectCategoryID", projectCategoryID);
        data.put("completionStatus", completionStatus);
        data.put("masterDegree", masterDegree);
        map.put("data", data);
        map.put("pageIndex", pageIndex);
        // pageSize is the string "100" while pageIndex is an int, so the two are serialized as
        // different JSON types.
        map.put("pageSize", "100");
        HttpUtil.postData(HttpUrls.GET_TASK_LIST, map, new Callback<HomeTaskItemModel>() {
            @Override
            public void onSuccess(Response<HomeTaskItemModel> response) {
                if (getView() == null) {
                    return;
                }
                // Reads items and totalCount from the response data without a null check, so a
                // success response with no data throws here; the four filter values go back to the
                // view unchanged.
                getView().onGetTaskList(response.getData().getItems(), response.getData().getTotalCount(), areaID, projectCategoryID, completionStatus, masterDegree);
            }

            // A failed request ends here and the view gets no callback.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void getSubjectList(String type) {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        // The argument, named stageTypeID in the interface, is sent under the key "type".
        data.put("type", type);
        map.put("data", data);
        HttpUtil.postData(HttpUrls.GET_SUBJECT_LIST, map, new Callback<List<SubjectModel>>() {
            @Override
            public void onSuccess(Response<List<SubjectModel>> response) {
                if (getView() == null) {
                    return;
                }
                getView().onGetSubjectList(response.getData(), type);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void getStatusType(String type) {
        Map<String, Object> map = new HashMap<>();
        // Unlike the other two requests, "data" holds the bare string instead of a nested map.
        map.put("data", type);
        HttpUtil.postData(HttpUrls.GET_STATUS_TYPE, map, new Callback<Map<String, List<Map<String, String>>>>() {
            @Override
            public void onSuccess(Response<Map<String, List<Map<String, String>>>> response) {
                if (getView() == null) {
                    return;
                }
                // The result maps each key to a list of string maps; the requested type is passed
                // to the view ahead of it.
                getView().onGetStatusType(type, response.getData());
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
