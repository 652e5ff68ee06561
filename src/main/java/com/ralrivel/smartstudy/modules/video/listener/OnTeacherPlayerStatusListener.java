package com.ralrivel.smartstudy.modules.video.listener;

import com.ralrivel.smartstudy.player.dict.PlayerStateEnum;

/**
 * <p>描述：媒体播放器的状态监听 </p>
 */
public interface OnTeacherPlayerStatusListener {

    /**
     * 播放器状态监听
     * @param state
     */
    void onPlayerStatus(PlayerStateEnum state);
}
