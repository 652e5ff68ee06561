/*
 * Receives the recommendation request's outcome, a list of HomeWorkRecommendVO on success or a
 * message on failure.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import com.ralrivel.smartstudy.modules.sethomework.vo.HomeWorkRecommendVO;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 布置作业内容页面
 */
public interface ISetHomeWorkContentView extends IMvpView {

    //获取智能推荐成功
    void onGetRecommendDataSuccess(List<HomeWorkRecommendVO> list);

    void onGetRecommendDataError(String msg);

}
