/*
 * Wraps a task from the okdownload library so callers work with this package's types: a
 * DownloadCallback instead of the library listener, and this package's end and resume-failure
 * causes, converted by parse. enqueue records the task in a static map keyed by URL and routes
 * each library event to the callback. Each event names this wrapper as its source, not the library
 * task. The nested Builder mirrors the library builder setting by setting and produces the
 * wrapper. The optional task name lives only in the wrapper, where toString uses it for display.
 */
package net.ralrivel.aedu.network.download;

import android.net.Uri;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DownloadTask implements IDownloadTask {
    /**
     * Created once in each constructor; the getters, cancel and enqueue all delegate to it.
     */
    private final com.liulishuo.okdownload.DownloadTask mRealTask;

    /**
     * Used only by Builder.build, so settings applied through the builder reach the library task.
     */
    private DownloadTask(com.liulishuo.okdownload.DownloadTask.Builder builder) {
        mRealTask = builder.build();
    }

    public DownloadTask(String url, Uri uri) {
        mRealTask = new com.liulishuo.okdownload.DownloadTask.Builder(url, uri).build();
    }

    public DownloadTask(String url, File file) {
        mRealTask = new com.liulishuo.okdownload.DownloadTask.Builder(url, file).build();
    }

    public DownloadTask(String url, String parentPath, String filename) {
        mRealTask = new com.liulishuo.okdownload.DownloadTask.Builder(url, parentPath, filename).build();
    }

    /**
     * Never passed to the library; only toString reads it.
     */
    private String mTaskName = null;

    public String getTaskName() {
        return mTaskName;
    }

    public void setTaskName(String taskName) {
        mTaskName = taskName;
    }

    public Object getTag() {
        return mRealTask.getTag();
    }

    public void setTag(Object tag) {
        mRealTask.setTag(tag);
    }

    public String getFilename() {
        return mRealTask.getFilename();
    }

    public String getUrl() {
        return mRealTask.getUrl();
    }

    public File getFile() {
        return mRealTask.getFile();
    }

    public void cancel() {
        mRealTask.cancel();
    }
    /**
     * Holds the most recently enqueued task per URL, so enqueuing a second task with the same URL
     * replaces the first. Keys are held weakly, so an entry can also disappear once nothing else
     * references its URL string.
     */
    final static WeakHashMap<String, DownloadTask> sTaskMap = new WeakHashMap<>();

    public void enqueue(final DownloadCallback callback) {
        // Recorded before the library is handed the task, so the entry exists before any event can
        // be reported.
        sTaskMap.put(getUrl(), this);
        mRealTask.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(com.liulishuo.okdownload.DownloadTask task, Listener1Assist.Listener1Model model) {
                // Each forwarded event is skipped when callback is null; the download itself still
                // runs.
                if (callback != null) {
                    callback.taskStart(DownloadTask.this);
                }
            }

            @Override
            public void retry(com.liulishuo.okdownload.DownloadTask task, ResumeFailedCause cause) {
                if (callback != null) {
                    // Converts the library's cause to this package's type before handing it on.
                    DownloadResumeFailedCause causeLogger = DownloadResumeFailedCause.parse(cause);
                    callback.retry(DownloadTask.this, causeLogger);
                }
            }

            @Override
            public void connected(com.liulishuo.okdownload.DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                if (callback != null) {
                    callback.connected(DownloadTask.this, blockCount, currentOffset, totalLength);
                }
            }

            @Override
            public void progress(com.liulishuo.okdownload.DownloadTask task, long currentOffset, long totalLength) {
                if (callback != null) {
                    callback.progress(DownloadTask.this, currentOffset, totalLength);
                }
            }

            @Override
            public void taskEnd(com.liulishuo.okdownload.DownloadTask task, EndCause cause, Exception e, Listener1Assist.Listener1Model model) {
                if (callback != null) {
                    DownloadEndCause causeLogger = DownloadEndCause.parse(cause);
                    // Removed before the callback runs, so a callback that enqueues the same URL
                    // again keeps its new entry.
                    sTaskMap.remove(getUrl());
                    callback.taskEnd(DownloadTask.this, causeLogger, e);
                }
            }
        });
    }

    @Override
    public String toString() {
        // The display name falls back from the task name to the filename to the URL's last path
        // segment. Example: with no name and no filename, a URL ending in .../files/a.zip gives
        // "a.zip"; a URL ending in "/" or containing no "/" gives "".
        if (mTaskName != null) {
            return mTaskName;
        } else if (mRealTask.getFilename() != null) {
            return mRealTask.getFilename();
        } else {
            String url = mRealTask.getUrl();
            if (!url.contains("/")) {
                return "";
            } else {
                return url.substring(url.lastIndexOf("/") + 1);
            }
        }
    }

    /**
     * Each setter passes its value straight to the wrapped library builder and returns this for
     * chaining; no value is checked here.
     */
    public static class Builder {
        private final com.liulishuo.okdownload.DownloadTask.Builder mRealBuilder;

        public Builder(String url, String parentPath, String filename) {
            mRealBuilder = new com.liulishuo.okdownload.DownloadTask.Builder(url, parentPath, filename);
        }

        public Builder(String url, File file) {
            mRealBuilder = new com.liulishuo.okdownload.DownloadTask.Builder(url, file);
        }

        public Builder(String url, Uri fileUri) {
            mRealBuilder = new com.liulishuo.okdownload.DownloadTask.Builder(url, fileUri);
        }

        public Builder setPreAllocateLength(boolean preAllocateLength) {
            mRealBuilder.setPreAllocateLength(preAllocateLength);
            return this;
        }

        public Builder setConnectionCount(int connectionCount) {
            mRealBuilder.setConnectionCount(connectionCount);
            return this;
        }

        public Builder setFilenameFromResponse(Boolean filenameFromResponse) {
            mRealBuilder.setFilenameFromResponse(filenameFromResponse);
            return this;
        }

        public Builder setAutoCallbackToUIThread(boolean autoCallbackToUIThread) {
            mRealBuilder.setAutoCallbackToUIThread(autoCallbackToUIThread);
            return this;
        }

        public Builder setMinIntervalMillisCallbackProcess(int minIntervalMillisCallbackProcess) {
            mRealBuilder.setMinIntervalMillisCallbackProcess(minIntervalMillisCallbackProcess);
            return this;
        }

        public Builder setHeaderMapFields(Map<String, List<String>> headerMapFields) {
            mRealBuilder.setHeaderMapFields(headerMapFields);
            return this;
        }

        public Builder addHeader(String key, String value) {
            mRealBuilder.addHeader(key, value);
            return this;
        }

        public Builder setPriority(int priority) {
            mRealBuilder.setPriority(priority);
            return this;
        }

        public Builder setReadBufferSize(int bufferSize) {
            mRealBuilder.setReadBufferSize(bufferSize);
            return this;
        }

        public Builder setFlushBufferSize(int bufferSize) {
            mRealBuilder.setFlushBufferSize(bufferSize);
            return this;
        }

        public Builder setSyncBufferSize(int bufferSize) {
            mRealBuilder.setSyncBufferSize(bufferSize);
            return this;
        }

        public Builder setSyncBufferIntervalMillis(int bufferIntervalMillis) {
            mRealBuilder.setSyncBufferIntervalMillis(bufferIntervalMillis);
            return this;
        }

        public Builder setFilename(String filename) {
            mRealBuilder.setFilename(filename);
            return this;
        }

        public Builder setPassIfAlreadyCompleted(boolean passIfAlreadyCompleted) {
            mRealBuilder.setPassIfAlreadyCompleted(passIfAlreadyCompleted);
            return this;
        }

        public Builder setWifiRequired(boolean wifiRequired) {
            mRealBuilder.setWifiRequired(wifiRequired);
            return this;
        }

        /**
         * Each call builds a new, independent library task from the builder's current settings.
         */
        public DownloadTask build() {
            return new DownloadTask(mRealBuilder);
        }
    }
}
