/*
 * Loads the slide-in and slide-out animations for the video player's menus at each of the four
 * screen edges, with one static method per edge and direction. Each call inflates a new Animation
 * from the app's anim resources through AnimationUtils. Callers therefore get their own instance,
 * which they can start, listen to or cancel without touching anyone else's.
 */
package com.ralrivel.smartstudy.modules.video.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralrivel.smartstudy.R;

/**
 * <pre>
 *     desc   : 视频播放界面动画工具类
 * </pre>
 */
public class PlayerAnimUtils {

    /**
     * Needs a Context that can resolve app resources, and returns a newly inflated object on every
     * call rather than a shared one.
     */
    public static Animation getTopInAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.player_menu_top_in);
    }

    public static Animation getTopOutAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.player_menu_top_out);
    }

    public static Animation getBottomInAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.player_menu_bottom_in);
    }

    public static Animation getBottomOutAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.player_menu_bottom_out);
    }

    public static Animation getLeftInAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.player_menu_left_in);
    }

    public static Animation getLeftOutAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.player_menu_left_out);
    }

    public static Animation getRightInAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.player_menu_right_in);
    }

    public static Animation getRightOutAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.player_menu_right_out);
    }
}
