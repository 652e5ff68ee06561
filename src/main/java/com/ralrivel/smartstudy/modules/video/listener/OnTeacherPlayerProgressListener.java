package com.ralrivel.smartstudy.modules.video.listener;

/**
 * <p>描述：播放器进度变化监听 </p>
 */
public interface OnTeacherPlayerProgressListener {

    /**
     * 播放进度
     * @param progress
     */
    void onProgress(long progress, long total);

    /**
     * 缓冲进度
     * @param bufferPercentage
     */
    void onBufferingUpdate(long bufferPercentage);
}
