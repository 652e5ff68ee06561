/*
 * Copies a successful response body into a fixed file in the app's external Downloads directory
 * and reports to an optional listener. The body is streamed in 4 KB chunks: onStart first,
 * onProgress as bytes arrive, then onSuccess with the file path, or onError on an I/O failure.
 * Listener calls run on whatever thread runs this Runnable.
 */
package com.ralrivel.smartstudy.common.http.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadThread implements Runnable {
    Context mContext;
    /**
     * Only its body is used; run reads it once.
     */
    Response<ResponseBody> mResponseBody;
    DownloadListener mListener;

    public DownloadThread(Context context, Response<ResponseBody> responseBody, DownloadListener listener) {
        mContext = context;
        mResponseBody = responseBody;
        mListener = listener;
    }

    @Override
    public void run() {
        writeResponseBody(mResponseBody.body(), mListener);
    }

    /**
     * Last percentage sent to onProgress.
     */
    private int num;
    private void writeResponseBody(ResponseBody body, DownloadListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        try {
            File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "smartstudyTeacher" + ".apk");
            // A missing file is created along with its parent directories. An existing one is
            // deleted, and the FileOutputStream below recreates it empty, so each download
            // replaces the last.
            if (!file.exists()) {
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            } else {
                file.delete();
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] buf = new byte[4096];
                long total = 0;
                // OkHttp returns -1 when the length is unknown; the fileSize > 0 check then
                // suppresses progress reports rather than dividing by a non-positive size.
                long fileSize = body.contentLength();
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int len = inputStream.read(buf);
                    if (len != -1) {
                        outputStream.write(buf, 0, len);
                        total += len;
                        if (listener != null && fileSize > 0) {
                            // Example: 2,048,000 of 4,096,000 bytes gives 204,800,000 / 4,096,000
                            // = 50; the multiplication is done in long.
                            num = (int) ((total * 100) / fileSize);
                            listener.onProgress(num);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(file.getPath());
                        }
                        outputStream.flush();
                        break;
                    }
                }
            } catch (IOException ex) {
                // A read or write failure ends the copy and leaves the partial file on disk.
                if (listener != null) {
                    listener.onError(ex);
                }
            } finally {
                // streams are closed whether or not the download completed
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Reached when creating or deleting the file fails, or when closing a stream in the
            // finally block throws.
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
