/*
 * Declares the homework history presenter contract: load the history list, and load one past
 * homework by id.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.view.IHomeWorkHistoryView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IHomeWorkHistoryPresenter extends IMvpPresenter<IHomeWorkHistoryView, IMvpModel> {
    void getHistoryData();
    /**
     * The id is sent as the raw request argument, and the content arrives through the view
     * callbacks.
     */
    void queryHomeWorkById(String  homeWorkId);
}
