package com.ralrivel.smartstudy.player.listener;

/**
 * Callback for the video player's playback position and buffering progress.
 */
public interface OnPlayerProgressListener {
    /**
     * 视频播放进度变化
     * @param cur
     * @param duration
     */
    void onProgress(long cur,long duration);

    /**
     * 视频缓冲进度变化
     */
    void onBufferingUpdate(long percent);


}
