/*
 * Connects the single-page correcting view to the MVP base presenter and supplies a CorrectModel;
 * no requests or other logic of its own.
 */
package com.ralrivel.smartstudy.modules.correct.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.correct.model.CorrectModel;
import com.ralrivel.smartstudy.modules.correct.model.ICorrectModel;
import com.ralrivel.smartstudy.modules.correct.view.ICorrectSinglePageView;

import net.ralrivel.aedu.mvp.MvpBasePresenter;

/**
 * 批阅详情实现
 *
 */
public class CorrectSinglePagePresenter extends MvpBasePresenter<ICorrectSinglePageView, ICorrectModel> implements ICorrectSinglePagePresenter {
    public CorrectSinglePagePresenter(Context context, ICorrectSinglePageView view) {
        super(context, view);
    }

    /**
     * Returns a new CorrectModel on each call, and that class has no members of its own.
     */
    @Override
    public ICorrectModel createModel() {
        return new CorrectModel();
    }
}
