/*
 * Callbacks for a share's start, result, error and cancel.
 */
package com.ralrivel.umengshare.ushare;

/**
 * 分享过程回调
 */
public interface OnShareListener {

    void onStart();

    void onResult();

    void onError();

    void onCancel();
}
