/*
 * Ties the custom camera preview child view to a presenter that sends no requests and keeps no
 * state, so it offers only the base presenter's Context and view handling.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.sethomework.view.ICameraCustomPreviewChildView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class CameraCustomPreviewChildPresenter extends MvpBasePresenter<ICameraCustomPreviewChildView, IMvpModel> implements ICameraCustomPreviewChildPresenter {
    public CameraCustomPreviewChildPresenter(Context context, ICameraCustomPreviewChildView view) {
        super(context, view);
    }

    /**
     * Returns an empty anonymous model, because nothing in this presenter reads model data.
     */
    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }
}
