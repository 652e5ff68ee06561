/*
 * OkHttp request body that streams a file in 4096-byte chunks and reports progress, failure and
 * completion to a listener through a main-thread Handler. OkHttp asks contentLength and then calls
 * writeTo. Each chunk written posts a ProgressUpdater with the bytes sent so far and the total. An
 * IOException posts onError and is rethrown; a complete copy posts onFinish.
 */
package com.ralrivel.smartstudy.common.http.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * 带上传进度的文件请求体，进度在主线程回调
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 4096;

    private final MediaType mContentType;
    private final File mFile;
    private final UploadCallbacks mListener;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread whatever thread
     * OkHttp writes on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(MediaType contentType, File file, UploadCallbacks listener) {
        mContentType = contentType;
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mContentType;
    }

    @Override
    public long contentLength() {
        // Read from disk on each call, and writeTo reads it again, so the file must not change
        // size between the two calls.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = mFile.length();
        long uploaded = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (InputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Skipped when the length read at the start was zero, so ProgressUpdater never
                // receives a zero total.
                if (total > 0) {
                    mHandler.post(new ProgressUpdater(uploaded, total, mListener));
                }
            }
        } catch (IOException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
            // Rethrown so OkHttp fails the call rather than sending a truncated body as complete.
            throw e;
        }
        // Reached only after the whole file was copied without error.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }
}
