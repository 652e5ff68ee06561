// Stand-in for PRDownloader (com.downloader), not served: downloads one URL to dirPath/fileName with HttpURLConnection on a background thread; the listener is called on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DownloadRequest {

    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static int sNextId = 1;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private volatile Status status = Status.UNKNOWN;
    private Future<?> future;
    private int downloadId;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public Status getStatus() {
        return status;
    }

    public int start(final OnDownloadListener listener) {
        synchronized (DownloadRequest.class) {
            downloadId = sNextId++;
        }
        status = Status.QUEUED;
        future = sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (status == Status.CANCELLED) {
                    return;
                }
                status = Status.RUNNING;
                final Error error = transfer();
                if (status == Status.CANCELLED) {
                    new File(dirPath, fileName).delete();
                    return;
                }
                status = error == null ? Status.COMPLETED : Status.FAILED;
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null || status == Status.CANCELLED) {
                            return;
                        }
                        if (error == null) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError(error);
                        }
                    }
                });
            }
        });
        return downloadId;
    }

    public void cancel() {
        status = Status.CANCELLED;
        if (future != null) {
            future.cancel(true);
        }
    }

    private Error transfer() {
        HttpURLConnection connection = null;
        try {
            String location = url;
            int code;
            int redirects = 0;
            while (true) {
                connection = (HttpURLConnection) new URL(location).openConnection();
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                connection.setInstanceFollowRedirects(true);
                code = connection.getResponseCode();
                if (code >= 300 && code < 400 && connection.getHeaderField("Location") != null && redirects++ < 10) {
                    location = new URL(new URL(location), connection.getHeaderField("Location")).toString();
                    connection.disconnect();
                    continue;
                }
                break;
            }
            if (code < 200 || code >= 300) {
                return new Error(code);
            }
            File dir = new File(dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                return new Error(0);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(new File(dir, fileName));
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (status == Status.CANCELLED) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return null;
        } catch (IOException e) {
            return new Error(0);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
