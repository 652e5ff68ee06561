/*
 * Ties the camera upload work view to a presenter with no requests and no state, so it only
 * supplies the base presenter's Context and view reference.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.sethomework.view.ICameraUploadWorkView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class CameraUploadWorkPresenter extends MvpBasePresenter<ICameraUploadWorkView, IMvpModel> implements ICameraUploadWorkPresenter {
    public CameraUploadWorkPresenter(Context context, ICameraUploadWorkView view) {
        super(context, view);
    }

    /**
     * Returns an empty anonymous model, because this presenter has no data to keep.
     */
    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }
}
