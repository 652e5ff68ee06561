/*
 * Ties the edit class student view to a presenter with no requests and no state, so it acts only
 * as the MVP link for that screen.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.sethomework.view.IEditClassStudentView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class EditClassStudentPresenter extends MvpBasePresenter<IEditClassStudentView, IMvpModel> implements IEditClassStudentPresenter {
    public EditClassStudentPresenter(Context context, IEditClassStudentView view) {
        super(context, view);
    }

    /**
     * Returns an empty anonymous model, because this presenter keeps no data.
     */
    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }
}
