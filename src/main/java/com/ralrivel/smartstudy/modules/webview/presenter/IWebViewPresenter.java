/*
 * Binds the MVP presenter contract to the web page screen's view and model types, adding no
 * operations of its own.
 */
package com.ralrivel.smartstudy.modules.webview.presenter;

import com.ralrivel.smartstudy.modules.webview.model.IWebViewModel;
import com.ralrivel.smartstudy.modules.webview.view.IWebViewView;

import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IWebViewPresenter
        extends IMvpPresenter<IWebViewView,IWebViewModel> {






}
