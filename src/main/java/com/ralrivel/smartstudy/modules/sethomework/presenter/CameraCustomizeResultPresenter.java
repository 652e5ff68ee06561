/*
 * Ties the customized camera result view to a presenter that sends no requests and keeps no state,
 * so it serves only as the MVP link for that screen.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.sethomework.view.ICameraCustomizeResultView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class CameraCustomizeResultPresenter extends MvpBasePresenter<ICameraCustomizeResultView, IMvpModel> implements ICameraCustomizeResultPresenter {
    public CameraCustomizeResultPresenter(Context context, ICameraCustomizeResultView view) {
        super(context, view);
    }

    /**
     * Returns an empty anonymous model, because no method here fetches or holds data.
     */
    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }
}
