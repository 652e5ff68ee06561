/*
 * Contract for IHomeMineView's presenter: two void requests whose results come back through view
 * callbacks, not return values.
 */
package com.ralrivel.smartstudy.student.modules.home.presenter;

import com.ralrivel.smartstudy.student.modules.home.view.IHomeMineView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IHomeMinePresenter extends IMvpPresenter<IHomeMineView, IMvpModel> {
    void getPersonalInfo();

    void getLoginOut();
}
