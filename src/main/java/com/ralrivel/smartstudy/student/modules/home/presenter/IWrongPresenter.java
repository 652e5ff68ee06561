/*
 * Contract for IWrongView's presenter: one request keyed by a single ID, answered through the
 * view.
 */
package com.ralrivel.smartstudy.student.modules.home.presenter;

import com.ralrivel.smartstudy.student.modules.home.view.IWrongView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IWrongPresenter extends IMvpPresenter<IWrongView, IMvpModel> {
    void getWrongList(String subjectID);
}
