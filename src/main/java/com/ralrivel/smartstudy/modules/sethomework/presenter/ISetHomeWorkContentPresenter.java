/*
 * Declares the homework content presenter contract, which adds one request for recommendation
 * data.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.view.ISetHomeWorkContentView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface ISetHomeWorkContentPresenter extends IMvpPresenter<ISetHomeWorkContentView, IMvpModel> {


    /**
     * Takes no arguments, so any filtering must come from state the implementation already holds.
     */
    void getRecommendData();
}
