/*
 * Ties the content recommendation view to a presenter that sends no requests and keeps no state,
 * so it offers only the base Context and view handling.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.sethomework.view.IContentRecommendView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class ContentRecommendPresenter extends MvpBasePresenter<IContentRecommendView, IMvpModel> implements IContentRecommendPresenter {
    public ContentRecommendPresenter(Context context, IContentRecommendView view) {
        super(context, view);
    }

    /**
     * Returns an empty anonymous model, because nothing here loads recommendation data.
     */
    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }
}
