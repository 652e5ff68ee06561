/*
 * Loads the choices for picking homework recipients: first the list of administered classes, then
 * the students and groups of one chosen class. Each method posts straight through HttpUtil and
 * passes the typed data or the error message to the choose class student view. The two requests
 * share no state, so the view decides the order, usually calling the second with an id taken from
 * the first's results.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.sethomework.view.IChooseClassStudentView;
import com.ralrivel.smartstudy.modules.sethomework.vo.TaskAllClassVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.TaskClassStudentsVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class ChooseClassStudentPresenter extends MvpBasePresenter<IChooseClassStudentView, IMvpModel> implements IChooseClassStudentPresenter {
    /**
     * @param context MvpPresenter的Context，用于向View层提供Context
     * @param iMvpView View的引用
     */
    public ChooseClassStudentPresenter(Context context, IChooseClassStudentView iMvpView) {
        super(context, iMvpView);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    /**
     * Takes no arguments and posts to the administered class list endpoint without a request map.
     * The result list goes to the view unchanged and may be null.
     */
    @Override
    public void getAdministerClassList() {
        HttpUtil.post(HttpUrls.GET_ADMINISTER_CLASS_LIST, new Callback<List<TaskAllClassVO>>() {
            @Override
            public void onSuccess(Response<List<TaskAllClassVO>> response) {
                // Each callback checks the view for null, so a reply that comes after the view is
                // gone does nothing.
                if (getView() != null) {
                    getView().onGetAdministerClassListSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().onGetAdministerClassListError(e.getMessage());
                }
            }

            // Only defers to the base callback and adds no behaviour of its own.
            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * The interface names these parameters chooseClassId and taskId. Here they are sent as classID
     * and id, so getClassAllStudentAndGroup("c3", "t7") posts {classID=c3, id=t7}.
     */
    @Override
    public void getClassAllStudentAndGroup(String classId, String id) {
        Map<String, Object> map = new HashMap<>();
        // The key is spelled classID with an upper-case ID. It must match the server's field name,
        // or the class filter is lost.
        map.put("classID", classId);
        map.put("id", id);
        HttpUtil.post(HttpUrls.GET_CLASS_ALL_STUDENT_AND_GROUP, map, new Callback<TaskClassStudentsVO>() {
            @Override
            public void onSuccess(Response<TaskClassStudentsVO> response) {
                // The students-and-groups object is forwarded without a null check, so the view
                // must handle null data itself.
                if (getView() != null) {
                    getView().onGetClassAllStudentAndGroupSuccess(response.getData());
                }

            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().onGetClassAllStudentAndGroupError(e.getMessage());
                }
            }

            // Only calls the base onComplete. Unlike the history presenter, it has no loading
            // indicator to hide.
            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
