/*
 * Runnable that turns an uploaded byte count into a whole percentage and passes it to an upload
 * callback when run.
 */
package com.ralrivel.smartstudy.common.http.upload;

/**
 * @Description 上传进度更新器
 */
public class ProgressUpdater implements Runnable {

    private ProgressRequestBody.UploadCallbacks mCallback;
    private long mUploaded;
    private long mTotal;

    public ProgressUpdater(long uploaded, long total, ProgressRequestBody.UploadCallbacks callback) {
        mUploaded = uploaded;
        mTotal = total;
        mCallback = callback;
    }

    @Override
    public void run() {
        // Example: 512 of 2048 bytes gives 51200 / 2048 = 25; a total of zero throws
        // ArithmeticException.
        mCallback.onProgressUpdate((int) ((100 * mUploaded) / mTotal));
    }
}
