/*
 * Contract for ISearchBarView's presenter: loading recommended schools and searching schools by
 * name, both reporting back through the view.
 */
package com.ralrivel.smartstudy.student.modules.home.presenter;

import com.ralrivel.smartstudy.student.modules.home.view.ISearchBarView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface ISearchBarPresenter extends IMvpPresenter<ISearchBarView, IMvpModel> {
    void getRecommend();

    void getSchoolList(String schoolName);
}
