/*
 * Presenter contract for web pages: upload sends the given content URIs and reports results tied
 * to url.
 */
package com.ralrivel.smartstudy.student.webview;

import android.net.Uri;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IWebPresenter extends IMvpPresenter<IWebView, IMvpModel> {
    void upload(String url, List<Uri> pathList);
}
