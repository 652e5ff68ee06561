/*
 * Presenter that makes no requests; it only connects ITestListChildView to MvpBasePresenter
 * through an empty anonymous IMvpModel.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.sethomework.view.ITestListChildView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class TestListChildPresenter extends MvpBasePresenter<ITestListChildView, IMvpModel> implements ITestListChildPresenter {
    public TestListChildPresenter(Context context, ITestListChildView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }
}
