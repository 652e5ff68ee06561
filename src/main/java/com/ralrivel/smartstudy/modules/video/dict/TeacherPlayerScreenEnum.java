/*
 * Two-value choice between showing the player in a window or full screen.
 */
package com.ralrivel.smartstudy.modules.video.dict;

/**
 * 播放器显示方式：窗口 / 全屏
 */
public enum TeacherPlayerScreenEnum {
    SCREEN_WINDOW,
    SCREEN_FULLSCREEN
}
