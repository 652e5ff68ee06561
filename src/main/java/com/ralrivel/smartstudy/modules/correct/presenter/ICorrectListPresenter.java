/*
 * Declares the single request of the correction list screen: one page by index and size, with
 * refresh flags echoed back.
 */
package com.ralrivel.smartstudy.modules.correct.presenter;

import com.ralrivel.smartstudy.modules.correct.view.ICorrectListView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

/**
 * 批阅列表接口
 *
 */
public interface ICorrectListPresenter extends IMvpPresenter<ICorrectListView, IMvpModel> {
    void getCorrectListData(int pageIndex, int pageSize, boolean isRefresh, boolean isLoadMore);
}
