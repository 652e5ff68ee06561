/*
 * Presenter contract for IChooseSchoolView that declares nothing beyond what IMvpPresenter with a
 * plain IMvpModel provides.
 */
package com.ralrivel.smartstudy.student.modules.home.presenter;

import com.ralrivel.smartstudy.student.modules.home.view.IChooseSchoolView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IChooseSchoolPresenter extends IMvpPresenter<IChooseSchoolView, IMvpModel> {
}
