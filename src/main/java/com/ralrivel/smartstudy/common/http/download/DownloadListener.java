/*
 * Callbacks reporting a download's start, percent progress, saved file path or failure.
 */
package com.ralrivel.smartstudy.common.http.download;

public interface DownloadListener {
    void onStart();
    void onProgress(int progress);
    void onSuccess(String filePath);
    void onError(Throwable error);

}
