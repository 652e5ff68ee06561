/*
 * Connects the full-screen correcting view to the MVP base presenter and supplies a CorrectModel;
 * no requests or other logic of its own.
 */
package com.ralrivel.smartstudy.modules.correct.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.correct.model.CorrectModel;
import com.ralrivel.smartstudy.modules.correct.model.ICorrectModel;
import com.ralrivel.smartstudy.modules.correct.view.ICorrectFullPageView;

import net.ralrivel.aedu.mvp.MvpBasePresenter;

/**
 * 全屏批阅实现
 *
 */
public class CorrectFullPagePresenter extends MvpBasePresenter<ICorrectFullPageView, ICorrectModel> implements ICorrectFullPagePresenter {
    public CorrectFullPagePresenter(Context context, ICorrectFullPageView view) {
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
