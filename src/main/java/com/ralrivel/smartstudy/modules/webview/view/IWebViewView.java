/*
 * Declares the view contract for the web page screen; it adds nothing to IMvpView.
 */
package com.ralrivel.smartstudy.modules.webview.view;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IWebViewView extends IMvpView
{
}
