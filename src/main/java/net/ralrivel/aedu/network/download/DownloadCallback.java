/*
 * Listener for the life of one download task: its start, retries with a resume-failure cause,
 * connection with block count and lengths, progress, and the end with its cause and any error.
 */
package net.ralrivel.aedu.network.download;

/**
 * 下载任务的回调
 */
public interface DownloadCallback {

    void taskStart(DownloadTask task);

    void retry(DownloadTask task, DownloadResumeFailedCause cause);

    void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength);

    void progress(DownloadTask task, long currentOffset, long totalLength);

    void taskEnd(DownloadTask task, DownloadEndCause cause, Throwable e);
}
