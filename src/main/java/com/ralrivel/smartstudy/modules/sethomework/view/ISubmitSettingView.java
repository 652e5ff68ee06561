/*
 * Receives the results of looking up a clock-in plan and of submitting the homework task, each
 * through a success or error callback, plus loading toggles.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import com.ralrivel.smartstudy.modules.sethomework.vo.ClockInPlanVO;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 选择时间、用时、图示等接口调用
 */
public interface ISubmitSettingView extends IMvpView {

    void showLoading();

    void disLoading();

    //打卡查询
    void onLookClockInPlanSuccess(ClockInPlanVO clockInPlanVO);

    void onLookClockInPlanError(String msg);

    //提交作业任务成功
    void onSubmitHomeWorkSuccess();

    void onSubmitHomeWorkError(String msg);
}
