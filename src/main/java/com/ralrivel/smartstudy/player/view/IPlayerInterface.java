/*
 * Callbacks for a video player view: one switches the control bar to a new PlayerStateEnum state,
 * and the rest carry completion, prepared, error, info, buffering-percent and video-size events
 * with the integer codes of the player.
 */
package com.ralrivel.smartstudy.player.view;

import com.ralrivel.smartstudy.player.dict.PlayerStateEnum;

/**
 * 播放器功能接口
 */
public interface IPlayerInterface {

    /**
     * 切换播放控制器的状态
     * @param stateEnum
     */
    void onPlayerStateChange(PlayerStateEnum stateEnum);

    void onCompletion();

    void onPrepared();

    void onError(int error, int what);

    void onInfo(int what, int extra);

    void onBufferingUpdate(int percent);

    void onVideoSizeChanged(int width, int height);

}
