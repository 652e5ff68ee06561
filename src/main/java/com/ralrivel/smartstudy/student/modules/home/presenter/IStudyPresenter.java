/*
 * Contract for IStudyView's presenter: one paged request whose result comes back through a view
 * callback.
 */
package com.ralrivel.smartstudy.student.modules.home.presenter;

import com.ralrivel.smartstudy.student.modules.home.view.IStudyView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IStudyPresenter extends IMvpPresenter<IStudyView, IMvpModel> {
    void getStudyList(int pageIndex, String subjectID);
}
