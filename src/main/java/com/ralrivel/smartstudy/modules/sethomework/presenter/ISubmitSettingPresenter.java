/*
 * Declares the submit setting presenter contract: submit the assembled homework and look up a
 * clock-in plan.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.entity.SubmitHomeWorkEntity;
import com.ralrivel.smartstudy.modules.sethomework.view.ISubmitSettingView;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface ISubmitSettingPresenter extends IMvpPresenter<ISubmitSettingView, IMvpModel> {
    /**
     * The whole submission travels as one SubmitHomeWorkEntity, not as separate fields.
     */
    void submitHomeWork(SubmitHomeWorkEntity param);

    /**
     * Start and end times are Strings, weekdays come as a list of Integers, and advanceDays is a
     * plain int count. Their formats are left to the implementation.
     */
    void lookClockInPlan(String planName, int type, String startTime, String endTime, List<Integer> weekDays, int advanceDays);
}
