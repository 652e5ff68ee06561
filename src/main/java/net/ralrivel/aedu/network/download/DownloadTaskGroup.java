/*
 * Runs a set of downloads as one unit and reports combined progress plus a single start and end.
 * Direct child tasks are enqueued with one shared callback, and nested groups are started on their
 * own. A counter of started tasks, guarded by mCountLock, marks the group as started when it rises
 * from zero and as ended when it falls back to zero. A completed child is verified by comparing
 * its file length with a fresh Content-Length request. A failed child goes to onTaskError, whose
 * true answer cancels the whole group.
 */
package net.ralrivel.aedu.network.download;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadTaskGroup implements IDownloadTask {

    public interface JadeDownloadGroupCallback {
        void onTaskGroupStart();

        void onTaskStart(DownloadTaskGroup taskGroup, DownloadTask task);

        void onProgress(DownloadTaskGroup taskGroup, long currentOffset, long totalLength);

        void onProgressInPercent(DownloadTaskGroup taskGroup, int progress);

        void onTaskEnd(DownloadTaskGroup taskGroup, DownloadTask task, DownloadEndCause cause, Throwable e);

        boolean onTaskError(DownloadTask task, Throwable e);

        void onTaskGroupEnd();
    }

    /**
     * Guards iteration in start and cancel as well as add and remove; the synchronized list alone
     * does not cover iteration.
     */
    private final Object mTasksLock = new Object();
    private List<IDownloadTask> mTasks = Collections.synchronizedList(new ArrayList<>());
    /**
     * Group byte totals, changed only through updateTotals and reset when a run starts.
     */
    private long mCurrentOffset = 0L;
    private long mTotalLength = 0L;
    private final Object mCountLock = new Object();
    /**
     * Number of direct child tasks started and not yet ended; clamped so it never stays below
     * zero.
     */
    private int mStartedTaskCount = 0;
    /**
     * Latest offset and length reported by each direct child task, so each task's reports replace
     * its own share of the totals.
     */
    private final Map<DownloadTask, long[]> mTaskProgress = new HashMap<>();

    /**
     * Swaps out the task's previous share before adding the new one. Example: A reports 30 of 100
     * and totals are 30/100; B reports 10 of 50, giving 40/150; A then reports 60 of 100, so
     * 30/100 is subtracted and 60/100 added, giving 70/150.
     */
    private void updateTotals(DownloadTask task, long currentOffset, long totalLength) {
        synchronized (mTaskProgress) {
            long[] previous = mTaskProgress.put(task, new long[]{currentOffset, totalLength});
            if (previous != null) {
                mCurrentOffset -= previous[0];
                mTotalLength -= previous[1];
            }
            mCurrentOffset += currentOffset;
            mTotalLength += totalLength;
        }
    }
    /**
     * Starts as a wrapper around no callback, so every notification can be made without a null
     * check.
     */
    private JadeDownloadGroupCallback mGroupCallback = new CallbackWrapper(null);

    /**
     * Removing first keeps a task at most once, matched by equals, and moves a re-added one to the
     * end of the start order.
     */
    public void addTask(IDownloadTask task) {
        synchronized (mTasksLock) {
            mTasks.remove(task);
            mTasks.add(task);
        }
    }

    public void removeTask(IDownloadTask task) {
        synchronized (mTasksLock) {
            mTasks.remove(task);
        }
    }

    /**
     * Nested groups report to their own callback, so their tasks neither count toward this group's
     * started total nor add to its byte totals.
     */
    public void start() {
        synchronized (mTasksLock) {
            for (IDownloadTask task : mTasks) {
                if (task instanceof DownloadTask) {
                    ((DownloadTask) task).enqueue(mCallback);
                } else if (task instanceof DownloadTaskGroup) {
                    ((DownloadTaskGroup) task).start();
                }
            }
        }
    }

    /**
     * Cancels every child, recursing into nested groups.
     */
    public void cancel() {
        synchronized (mTasksLock) {
            for (IDownloadTask task : mTasks) {
                if (task instanceof DownloadTask) {
                    ((DownloadTask) task).cancel();
                } else if (task instanceof DownloadTaskGroup) {
                    ((DownloadTaskGroup) task).cancel();
                }
            }
        }
        // The group is reported as ended right away when no task is running; otherwise the last
        // task to end reports it.
        synchronized (mCountLock) {
            if (mStartedTaskCount <= 0) {
                mGroupCallback.onTaskGroupEnd();
            }
        }
    }

    /**
     * One callback shared by all direct child tasks; currentProgress is the highest percentage
     * sent in the current run, so percentage reports only rise.
     */
    private DownloadCallback mCallback = new DownloadCallback() {
        private int currentProgress = 0;

        @Override
        public void taskStart(DownloadTask task) {
            // Exceptions from the user callback are caught and printed here and in the progress
            // methods, so they do not escape into the library's listener.
            try {
                synchronized (mCountLock) {
                    if (mStartedTaskCount < 0) {
                        mStartedTaskCount = 0;
                    }
                    // The first task to start in a run resets the percentage. Through the wrapper
                    // it also clears the byte totals before the user hears of the group start.
                    if (mStartedTaskCount == 0) {
                        currentProgress = 0;
                        mGroupCallback.onTaskGroupStart();
                    }
                    mStartedTaskCount++;
                }
                mGroupCallback.onTaskStart(DownloadTaskGroup.this, task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reports bytes but no percentage.
        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            try {
                // Each report replaces the previous report of the same task in the totals.
                updateTotals(task, currentOffset, totalLength);
                mGroupCallback.onProgress(DownloadTaskGroup.this, mCurrentOffset, mTotalLength);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {
            try {
                updateTotals(task, currentOffset, totalLength);
                mGroupCallback.onProgress(DownloadTaskGroup.this, mCurrentOffset, mTotalLength);
                int progress = 0;
                if (0 != totalLength) {
                    // The percentage comes from the group totals. The zero check is on this
                    // report's total, not on the group total.
                    progress = (int) (100 * mCurrentOffset / mTotalLength);
                }
                // Example: totals of 70 of 150 give 100*70/150 = 46 after integer division; 46
                // after 40 is sent, but 44 after 46 is not.
                if (progress > currentProgress) {
                    currentProgress = progress;
                    mGroupCallback.onProgressInPercent(DownloadTaskGroup.this, currentProgress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Retries are ignored at group level.
        @Override
        public void retry(DownloadTask task, DownloadResumeFailedCause cause) {

        }

        @Override
        public void taskEnd(DownloadTask task, DownloadEndCause cause, Throwable e) {
            // The user always hears of the task's end before success is judged.
            mGroupCallback.onTaskEnd(DownloadTaskGroup.this, task, cause, e);
            // The success check runs first, so onTaskError is asked only about failed tasks. A
            // false answer, or no user callback, lets the group carry on as if the task had
            // finished; a true answer cancels the group.
            if (isTaskSuccess(task, cause, e) || !mGroupCallback.onTaskError(task, e)) {
                synchronized (mCountLock) {
                    mStartedTaskCount--;
                    // The last task to end closes the group and then sends a final percentage, if
                    // it rose.
                    if (mStartedTaskCount == 0) {
                        mGroupCallback.onTaskGroupEnd();
                        int progress = 0;
                        if (0 != mTotalLength) {
                            progress = (int) (100 * mCurrentOffset / mTotalLength);
                        }
                        if (progress > currentProgress) {
                            currentProgress = progress;
                            mGroupCallback.onProgressInPercent(DownloadTaskGroup.this, currentProgress);
                        }
                    }
                    if (mStartedTaskCount < 0) {
                        mStartedTaskCount = 0;
                    }
                }
            } else {
                synchronized (mCountLock) {
                    // Decremented before cancel, so when no other task is running, cancel reports
                    // the group end itself.
                    mStartedTaskCount--;
                }
                cancel();
            }
        }

        // Only a COMPLETED end without an exception can pass. The file must then match the length
        // the server reports on a new request, and a mismatch or any IOException deletes the file.
        // When no length is known the server value is -1, which no file length equals. Below API
        // 24 the int form also gives -1 for lengths beyond the int range.
        private boolean isTaskSuccess(DownloadTask task, DownloadEndCause cause, Throwable e) {
            if (DownloadEndCause.COMPLETED.equals(cause) && e == null) {
                File taskFile = task.getFile();
                try {
                    URL url = new URL(task.getUrl());
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (connection.getContentLengthLong() != taskFile.length()) {
                                taskFile.delete();
                                return false;
                            }
                        } else {
                            if (connection.getContentLength() != taskFile.length()) {
                                taskFile.delete();
                                return false;
                            }
                        }
                    } finally {
                        // Closes the check's connection whether or not the lengths matched.
                        connection.disconnect();
                    }
                } catch (IOException ioException) {
                    taskFile.delete();
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }

    };

    /**
     * A null callback is allowed and behaves as having none.
     */
    public void setCallback(JadeDownloadGroupCallback callback) {
        mGroupCallback = new CallbackWrapper(callback);
    }

    /**
     * Forwards each event only when a user callback exists. onTaskGroupStart also clears the
     * per-task map and totals under the same lock updateTotals uses.
     */
    private class CallbackWrapper implements JadeDownloadGroupCallback {

        private final JadeDownloadGroupCallback mOrigin;

        CallbackWrapper(JadeDownloadGroupCallback origin) {
            mOrigin = origin;
        }

        @Override
        public void onTaskGroupStart() {
            synchronized (mTaskProgress) {
                mTaskProgress.clear();
                mTotalLength = 0;
                mCurrentOffset = 0;
            }
            if (mOrigin != null) {
                mOrigin.onTaskGroupStart();
            }
        }

        @Override
        public void onTaskStart(DownloadTaskGroup taskGroup, DownloadTask task) {
            if (mOrigin != null) {
                mOrigin.onTaskStart(taskGroup, task);
            }
        }

        @Override
        public void onProgress(DownloadTaskGroup taskGroup, long currentOffset, long totalLength) {
            if (mOrigin != null) {
                mOrigin.onProgress(taskGroup, currentOffset, totalLength);
            }
        }

        @Override
        public void onProgressInPercent(DownloadTaskGroup taskGroup, int progress) {
            if (mOrigin != null) {
                mOrigin.onProgressInPercent(taskGroup, progress);
            }
        }

        @Override
        public void onTaskEnd(DownloadTaskGroup taskGroup, DownloadTask task, DownloadEndCause cause, Throwable e) {
            if (mOrigin != null) {
                mOrigin.onTaskEnd(taskGroup, task, cause, e);
            }
        }

        @Override
        public boolean onTaskError(DownloadTask task, Throwable e) {
            // Without a user callback a failed task never cancels the group.
            return (mOrigin != null && mOrigin.onTaskError(task, e));
        }

        @Override
        public void onTaskGroupEnd() {
            if (mOrigin != null) {
                mOrigin.onTaskGroupEnd();
            }
        }
    }

}
