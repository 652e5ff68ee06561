/*
 * A cancellable download handle, for one task or a group of tasks.
 */
package net.ralrivel.aedu.network.download;

/**
 * 下载任务或任务组
 */
public interface IDownloadTask {

    void cancel();
}
