/*
 * Presenter for IChooseSchoolView that makes no requests of its own: it hands the context and view
 * to the MVP base class and supplies an empty model.
 */
package com.ralrivel.smartstudy.student.modules.home.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.student.modules.home.view.IChooseSchoolView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class ChooseSchoolPresenter extends MvpBasePresenter<IChooseSchoolView, IMvpModel>
        implements IChooseSchoolPresenter {
    public ChooseSchoolPresenter(Context context, IChooseSchoolView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        // An anonymous empty IMvpModel fills the model slot, since no method here reads from it.
        return new IMvpModel() {
        };
    }
}
