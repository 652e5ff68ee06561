/*
 * Retrofit callback that also receives the bytes sent so far and the total.
 */
package net.ralrivel.aedu.network.upload;

import retrofit2.Callback;

/**
 * 上传回调：结果之外还报告上传进度
 */
public interface UploadCallback<T> extends Callback<T> {

    void onProgress(long current, long total);
}
