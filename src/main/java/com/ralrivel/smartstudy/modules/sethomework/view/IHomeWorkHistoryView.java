/*
 * Receives the outcomes of two requests, the homework history list and a single homework looked up
 * by id, each with a success and an error callback, plus loading toggles.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import com.ralrivel.smartstudy.modules.sethomework.vo.HistoryContentVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.HomeWorkHistoryListVO;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IHomeWorkHistoryView extends IMvpView {

    //获取历史数据
    void onGetHistoryDataSuccess(List<HomeWorkHistoryListVO> data);

    void onGetHistoryDataError(String msg);

    void showLoading();

    void disLoading();

    void onQueryHomeWorkByIdSuccess(HistoryContentVO historyContentVO);

    void onQueryHomeWorkByIdError(String msg);
}
