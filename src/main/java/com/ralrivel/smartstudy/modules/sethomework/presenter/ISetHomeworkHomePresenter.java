/*
 * Declares the homework home presenter contract: load the homework types and the exercise book
 * list.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.view.ISetHomeworkHomeView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface ISetHomeworkHomePresenter extends IMvpPresenter<ISetHomeworkHomeView, IMvpModel> {

    /**
     * Both loads take no arguments and return nothing, so results reach the view only through its
     * callbacks.
     */
    void getHomeWorkType();

    void getExerciseBookList();

}
