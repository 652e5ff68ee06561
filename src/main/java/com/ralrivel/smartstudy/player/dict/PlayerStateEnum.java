package com.ralrivel.smartstudy.player.dict;

/**
 * 播放器状态
 */
public enum PlayerStateEnum {
    /** 初始状态，未开始播放 */
    STATE_NORMAL,
    /** 加载/缓冲中 */
    STATE_LOADING,
    /** 播放中 */
    STATE_PLAYING,
    /** 暂停 */
    STATE_PAUSE,
    /** 播放结束 */
    STATE_COMPLETE
}
