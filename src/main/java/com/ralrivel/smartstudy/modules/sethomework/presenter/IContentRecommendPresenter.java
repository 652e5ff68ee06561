/*
 * Declares the content recommendation presenter contract, with no methods beyond the base MVP
 * presenter.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.view.IContentRecommendView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IContentRecommendPresenter extends IMvpPresenter<IContentRecommendView, IMvpModel> {

}
