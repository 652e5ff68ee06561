/*
 * Upload callbacks for the view, each carrying back the url given to upload so results can be
 * matched.
 */
package com.ralrivel.smartstudy.student.webview;

import com.ralrivel.smartstudy.common.vo.UploadResult;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IWebView extends IMvpView {
    void onUploadComplete(String url, List<UploadResult> result);

    void onUploadFailure(String url, Throwable result);
}
