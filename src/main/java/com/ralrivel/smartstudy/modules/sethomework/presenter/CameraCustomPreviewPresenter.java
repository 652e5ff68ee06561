/*
 * Ties the custom camera preview view to a presenter with no requests and no state of its own. The
 * view gets only the Context and view reference that the base presenter keeps.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.sethomework.view.ICameraCustomPreviewView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class CameraCustomPreviewPresenter extends MvpBasePresenter<ICameraCustomPreviewView, IMvpModel> implements ICameraCustomPreviewPresenter {
    /**
     * @param context MvpPresenter的Context，用于向View层提供Context
     * @param iMvpView View的引用
     */
    public CameraCustomPreviewPresenter(Context context, ICameraCustomPreviewView iMvpView) {
        super(context, iMvpView);
    }

    /**
     * The model is an empty anonymous instance. Any data for this screen has to come in some other
     * way, because this presenter loads none.
     */
    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }
}
