/*
 * Fetches the subject list and submits photo homework for the photo homework screen. getSubjects
 * posts a fixed list-type parameter and gives the subjects to the view, or logs and toasts on
 * failure. Both submitHomework overloads end in the string-based one, which turns the uploaded
 * files into name and URL pairs and posts them. Its success, failure and completion callbacks are
 * each passed on to the view.
 */
package com.ralrivel.smartstudy.student.modules.homework.presenter;

import android.content.Context;

import com.tornelor.aflogger.Logger;
import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.student.entity.Subject;
import com.ralrivel.smartstudy.student.modules.homework.model.ITakePicModel;
import com.ralrivel.smartstudy.student.modules.homework.model.TakePicModel;
import com.ralrivel.smartstudy.student.modules.homework.view.ITakePicView;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.mvp.MvpBasePresenter;
import net.ralrivel.aedu.utils.ToastUtil;

public class TakePicPresenter extends MvpBasePresenter<ITakePicView, ITakePicModel> implements ITakePicPresenter {
    public TakePicPresenter(Context context, ITakePicView view) {
        super(context, view);
    }

    @Override
    public ITakePicModel createModel() {
        return new TakePicModel();
    }

    @Override
    public void getSubjects() {
        Map<String, Object> params = new HashMap<>();
        // The request asks for the "OAreaList" list type; the result is delivered to the view as a
        // List of Subject.
        params.put("type", "OAreaList");
        HttpUtil.post(HttpUrls.GET_SUBJECTS, params, new Callback<List<Subject>>() {
            @Override
            public void onSuccess(Response<List<Subject>> response) {
                getView().onGetSubjectsSuccess(response.getData());
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the view is not told; the user sees only the toast, and the error
                // message goes to the log.
                Logger.getDefault().e(throwable.getMessage());
                ToastUtil.show("学科列表获取失败");
            }
        });
    }

    @Override
    public void submitHomework(Subject subject, List<UploadResult.Data> picUrls) {
        // With a Subject the project ID is always empty and the subject's value becomes the area
        // ID; a null subject becomes a null area ID, which is later sent as "".
        submitHomework("", subject == null ? null : subject.getValue(), picUrls);
    }

    @Override
    public void submitHomework(String projectID, String areaID, List<UploadResult.Data> picUrls) {
        // picUrls must not be null, because it is iterated directly. An empty list sends an empty
        // pictureList, and order is kept, so two uploads become two maps in upload order, each
        // with fileName and fileUrl.
        List<Map<String, String>> pictureList = new ArrayList<>();
        for (UploadResult.Data picUrl : picUrls) {
            Map<String, String> item = new HashMap<>();
            item.put("fileName", picUrl.getName());
            item.put("fileUrl", picUrl.getUrl());
            pictureList.add(item);
        }

        Map<String, Object> params = new HashMap<>();
        // Null identifiers are sent as empty strings, so the request always carries both keys.
        params.put("projectID", projectID == null ? "" : projectID);
        params.put("areaID", areaID == null ? "" : areaID);
        params.put("pictureList", pictureList);

        HttpUtil.post(HttpUrls.SUBMIT_HOMEWORK, params, new Callback<HomeworkCommitResult>() {
            @Override
            public void onSuccess(Response<HomeworkCommitResult> response) {
                getView().onGetSubmitHomeworkSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                getView().onGetSubmitHomeworkFailure(throwable);
            }

            @Override
            public void onComplete() {
                // The completion callback is forwarded separately from success and failure so that
                // the view can do its final cleanup in one place.
                getView().onSubmitHomeworkComplete();
            }
        });
    }
}
