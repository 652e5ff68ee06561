/*
 * Builds request maps for the homework settings screen, posts them through HttpUtil and reports
 * the results back to ISubmitSettingView. submitHomeWork sends the full assignment taken from a
 * SubmitHomeWorkEntity. lookClockInPlan sends only the clock-in schedule fields and gets a
 * ClockInPlanVO preview back. Both methods call showLoading before posting and call disLoading
 * from the callback's onComplete. Every callback checks getView() for null, because it runs after
 * the method has returned.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.sethomework.entity.SubmitHomeWorkEntity;
import com.ralrivel.smartstudy.modules.sethomework.view.ISubmitSettingView;
import com.ralrivel.smartstudy.modules.sethomework.vo.ClockInPlanVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class SubmitSettingPresenter extends MvpBasePresenter<ISubmitSettingView, IMvpModel> implements ISubmitSettingPresenter {


    public SubmitSettingPresenter(Context context, ISubmitSettingView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void submitHomeWork(SubmitHomeWorkEntity entity) {
        // getView() is called here without a null check, so the view is expected to be attached
        // when this method is invoked.
        getView().showLoading();
        // A field is added only when it is set: empty strings, a recDuration of 0 and a submitType
        // of -1 are left out, so the server gets no key for them rather than a blank value.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(entity.getProjectName())) map.put("projectName", entity.getProjectName());
        if (!TextUtils.isEmpty(entity.getProjectCategoryID()))
            map.put("projectCategoryID", entity.getProjectCategoryID());
        if (entity.getRecDuration() != 0) map.put("recDuration", entity.getRecDuration());
        if (!TextUtils.isEmpty(entity.getRangeType())) map.put("rangeType", entity.getRangeType());
        if (entity.getSubmitType() != -1) {
            map.put("submitType", entity.getSubmitType());
        }
        // submit type 1 is a clock-in task
        if (entity.getSubmitType() == 1) {
            // clockInType 1 sends weekDays, and only when that list is non-empty; any other
            // clockInType sends intervalDays instead. For example, clockInType 1 with an empty
            // weekDays list sends clockInType alone.
            map.put("clockInType", entity.getClockInType());
            if (entity.getClockInType() == 1) {
                if (entity.getWeekDays() != null && !entity.getWeekDays().isEmpty()) {
                    map.put("weekDays", entity.getWeekDays());
                }
            } else {
                map.put("intervalDays", entity.getIntervalDays());
            }
        }
        // answerMode, answerTime and mode are omitted when they are 0. score instead uses >= 0, so
        // a score of 0 is sent and only a negative score such as -1 is omitted.
        if (entity.getAnswerMode() != 0) map.put("answerMode", entity.getAnswerMode());
        if (entity.getAnswerTime() != 0) map.put("answerTime", entity.getAnswerTime());
        if (entity.getMode() != 0) map.put("mode", entity.getMode());
        if (entity.getScore() >= 0) map.put("score", entity.getScore());
        if (!TextUtils.isEmpty(entity.getStartTime()))
            map.put("startTime", entity.getStartTime());
        if (!TextUtils.isEmpty(entity.getEndTime())) map.put("endTime", entity.getEndTime());
        if (entity.getItemRelationList() != null) map.put("itemRelationList", entity.getItemRelationList());
        HttpUtil.post(HttpUrls.SUBMIT_HOME_WORK, map, new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (getView() != null) {
                    getView().onSubmitHomeWorkSuccess();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (getView() != null) {
                    getView().onSubmitHomeWorkError(e.getMessage());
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

    @Override
    public void lookClockInPlan(String projectName, int clockInType, String startTime, String endTime, List<Integer> weekDays, int intervalDays) {
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(projectName)) map.put("projectName", projectName);
        map.put("clockInType", clockInType);
        if (!TextUtils.isEmpty(startTime)) map.put("startTime", startTime);
        if (!TextUtils.isEmpty(endTime)) map.put("endTime", endTime);
        if (clockInType == 0) {
            map.put("intervalDays", intervalDays);
        } else {
            map.put("weekDays", weekDays);
        }
        HttpUtil.post(HttpUrls.LOOK_CLOCK_IN_PLAN, map, new Callback<ClockInPlanVO>() {
            @Override
            public void onSuccess(Response<ClockInPlanVO> response) {
                if (getView() != null) {
                    // response.getData() is passed to the view unchanged, so the view receives
                    // whatever ClockInPlanVO the response holds.
                    getView().onLookClockInPlanSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().onLookClockInPlanError(e.getMessage());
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
