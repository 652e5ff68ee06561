/*
 * Declares the paper info presenter contract, with one request that takes a paper id.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.view.IPaperInfoView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IPaperInfoPresenter
        extends IMvpPresenter<IPaperInfoView, IMvpModel> {
    /**
     * Takes the paper's id as a String and returns nothing, so any result has to reach the view by
     * a callback.
     */
    void getPaperInfo(String paperId);
}
