/*
 * Presenter for the web page screen: it passes the context and view to MvpBasePresenter and
 * supplies a fresh WebViewModel when the base class asks for one through createModel.
 */
package com.ralrivel.smartstudy.modules.webview.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.webview.model.IWebViewModel;
import com.ralrivel.smartstudy.modules.webview.model.WebViewModel;
import com.ralrivel.smartstudy.modules.webview.view.IWebViewView;

import net.ralrivel.aedu.mvp.MvpBasePresenter;

public class WebViewPresenter  extends
        MvpBasePresenter<IWebViewView,IWebViewModel> implements IWebViewPresenter{

    public WebViewPresenter(Context context, IWebViewView view) {
        super(context, view);
    }


    @Override
    public IWebViewModel createModel() {
        return new WebViewModel();
    }


}
