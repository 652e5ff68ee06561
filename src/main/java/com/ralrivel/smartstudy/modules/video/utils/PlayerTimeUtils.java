/*
 * Formats a millisecond position as a clock string for player time labels.
 */
package com.ralrivel.smartstudy.modules.video.utils;

import java.util.Locale;

/**
 * 播放时间格式化
 */
public class PlayerTimeUtils {

    /**
     * 毫秒转成 mm:ss，超过一小时为 hh:mm:ss
     */
    public static String stringForTime(long timeMs) {
        // Zero and negative times both show as 00:00.
        if (timeMs <= 0) {
            return "00:00";
        }
        // Integer division drops leftover milliseconds: 3725999 ms gives 3725 s, which formats as
        // 01:02:05.
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
