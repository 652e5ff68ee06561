package com.ralrivel.smartstudy.common.http;

import java.io.File;

/**
 * Callback delivering a File, plus an optional progress hook that does nothing by default.
 */
public abstract class DownloadCallback extends Callback<File>{
    public void onDownloadProgress(long progress, long max){}
}
