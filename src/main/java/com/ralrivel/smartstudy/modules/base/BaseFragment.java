/*
 * Base for the app's MVP fragments over CommonFragment. It gives loadData an empty body, so
 * subclasses load nothing unless they override it.
 */
package com.ralrivel.smartstudy.modules.base;

import com.ralrivel.smartstudy.common.ui.CommonFragment;

import net.ralrivel.aedu.mvp.IMvpPresenter;
import net.ralrivel.aedu.mvp.IMvpView;

/***
 * BaseFragment
 * @param <V>
 * @param <P>
 */

public abstract class BaseFragment<V extends IMvpView, P extends IMvpPresenter>  extends CommonFragment<V, P>{

    @Override
    protected void loadData() {

    }
}
