/*
 * Drives the paper list screen through four independent server calls made via HttpUtil: the
 * teacher's classification list, the paper type list, a paged paper query and the deletion of one
 * paper. The presenter holds no fields and reports back only through IPaperListView callbacks,
 * each guarded by a null check, so the calls need no particular order. Loading handling differs
 * per call: getTeacherClass and deletePaper show the indicator, while queryTestPaper and
 * deletePaper hide it in onComplete.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.sethomework.entity.TeacherClassification;
import com.ralrivel.smartstudy.modules.sethomework.view.IPaperListView;
import com.ralrivel.smartstudy.modules.sethomework.vo.QueryTestPaperVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.TestpapertypeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

/**
 * 获取试卷列表
 */
public class PaperListPresenter extends MvpBasePresenter<IPaperListView, IMvpModel> implements IPaperListPresenter {

    public PaperListPresenter(Context context, IPaperListView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void getTeacherClass() {

        if (getView() != null) {
            getView().showLoading();
        }

        HttpUtil.post(HttpUrls.GET_TEACHER_CLASS_LIST, new Callback<List<TeacherClassification>>() {
            @Override
            public void onSuccess(Response<List<TeacherClassification>> response) {
                if (getView() != null) {
                    // A null data field is replaced by an empty list, so this call never passes
                    // null to the view's success handler.
                    if (response.getData() != null) {
                        getView().onGetTeacherClassSuccess(response.getData());
                    } else {
                        getView().onGetTeacherClassSuccess(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (getView() != null) {
                    getView().onGetTeacherClassError();
                }
            }
        });
    }

    /**
     * No loading indicator is shown here. It is hidden only on failure, while success passes the
     * list to the view unchecked, even if it is null.
     */
    @Override
    public void getPaperType() {
        HttpUtil.post(HttpUrls.TEST_PAPER_TYPE, new Callback<List<TestpapertypeVO>>() {
            @Override
            public void onSuccess(Response<List<TestpapertypeVO>> response) {
                if (getView() != null) {
                    getView().onGetPaperTypeSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (getView() != null) {
                    getView().disLoading();
                }
            }
        });
    }

    /**
     * isRefresh and isLoadMore are not sent to the server. They are declared final so the
     * anonymous callback can capture them and echo them back, which lets the view tell which kind
     * of load a result or error belongs to.
     */
    @Override
    public void queryTestPaper(int pageIndex, int pageSize, String itemBundleNameCN, String classificationID, String categoryID, List<String> addItemBundleIds, String stageids, final boolean isRefresh, final boolean isLoadMore) {
        // The filters go in a nested data map and the paging values sit at the top level. For
        // pageIndex 2 and pageSize 10, the request map holds pageIndex "2", pageSize "10" and data
        // with the five filter entries, each put even when its value is null.
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("itemBundleNameCN", itemBundleNameCN);
        dataParam.put("classificationID", classificationID);
        dataParam.put("categoryID", categoryID);
        dataParam.put("addItemBundleIds", addItemBundleIds);
        dataParam.put("stageIDs", stageids);

        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("pageIndex", String.valueOf(pageIndex));
        requestParam.put("pageSize", String.valueOf(pageSize));
        requestParam.put("data", dataParam);

        HttpUtil.postData(HttpUrls.QUERY_TESTPAPER, requestParam, new Callback<QueryTestPaperVO>() {
            @Override
            public void onSuccess(Response<QueryTestPaperVO> response) {
                if (getView() != null) {
                    getView().onQueryTestPaperSuccess(response.getData(), isRefresh, isLoadMore);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (getView() != null) {
                    getView().onQueryTestPaperError(e.getMessage(), isRefresh, isLoadMore);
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

    /**
     * The list position is not sent. It is captured and returned in onDeletePaperSuccess so the
     * view knows which row the deleted paper occupied, while the itemBundleID itself is posted as
     * the raw body rather than in a map.
     */
    @Override
    public void deletePaper(String itemBundleID, final int position) {
        if (getView() != null) {
            getView().showLoading();
        }

        HttpUtil.post(HttpUrls.DELETE_PAPER, itemBundleID, new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (getView() != null) {
                    getView().onDeletePaperSuccess(position);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().onDeletePaperError(e.getMessage());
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
}
