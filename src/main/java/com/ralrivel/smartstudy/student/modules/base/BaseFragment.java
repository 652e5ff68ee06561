/*
 * Base for the app's MVP fragments. It overrides loadData with an empty body, so nothing is loaded
 * there unless a subclass overrides it.
 */
package com.ralrivel.smartstudy.student.modules.base;

import com.ralrivel.smartstudy.common.ui.CommonFragment;

import net.ralrivel.aedu.mvp.IMvpPresenter;
import net.ralrivel.aedu.mvp.IMvpView;

public abstract class BaseFragment<V extends IMvpView, P extends IMvpPresenter> extends CommonFragment<V, P>  {

    @Override
    protected void loadData() {

    }
}
