/*
 * Callback for player state changes, each reported as one PlayerStateEnum value.
 */
package com.ralrivel.smartstudy.player.listener;

import com.ralrivel.smartstudy.player.dict.PlayerStateEnum;

public interface OnPlayerStatusListener {
    /**
     * 播放器状态改变
     * @param state
     */
    void onPlayerStatus(PlayerStateEnum state);
}
