/*
 * Contract for a player view: callers hand it listeners, a URL and a start offset, then drive
 * start, pause, resume, replay, seek and release, while progress reports are switched on and off
 * through the timer pair.
 */
package com.ralrivel.smartstudy.player;

import com.ralrivel.smartstudy.player.listener.OnPlayerProgressListener;
import com.ralrivel.smartstudy.player.listener.OnPlayerStatusListener;

/**
 * 播放器内核接口，由布局中的播放视图实现（见 player.view.MediaPlayerView）
 */
public interface IPlayer {

    /**
     * Receives position and duration reports while the progress timer runs.
     */
    void setOnPlayerProgressListener(OnPlayerProgressListener listener);

    /**
     * Told of each state change as a PlayerStateEnum value.
     */
    void setOnPlayerStatusListener(OnPlayerStatusListener listener);

    /**
     * 设置播放地址和开始播放的位置（毫秒）
     */
    void setVideoUrl(String url, long startTime);

    /** 开始播放 */
    void startVideo();

    /** 暂停 */
    void onPause();

    /** 继续播放 */
    void onContinue();

    /** 播放结束后重新播放 */
    void onPlayAgain();

    /** 跳到指定位置（毫秒） */
    void seekTo(long time);

    /** 开始回调播放进度 */
    void startProgressTimer();

    /** 停止回调播放进度 */
    void cancelProgressTimer();

    /** 设置视频宽高，画面按比例居中显示 */
    void setVideoSize(int videoWidth, int videoHeight);

    /** 释放播放器 */
    void release();
}
