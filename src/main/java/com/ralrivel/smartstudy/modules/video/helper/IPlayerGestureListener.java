package com.ralrivel.smartstudy.modules.video.helper;

import android.view.MotionEvent;

/**
 * <p>描述：播放器手势变化的监听 </p>
 */
public interface IPlayerGestureListener {

    /**
     * 按下动作
     * @param event
     */
    void onDownGesture(MotionEvent event);

    /**
     * 单击
     * @param event
     */
    void onSingleClickGesture(MotionEvent event);

    /**
     * 双击
     * @param event
     */
    void onDoubleTap(MotionEvent event);

    /**
     * 进度滑动
     * @param e1
     * @param e2
     * @param distanceX
     * @param distanceY
     */
    void onProgressGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /**
     * 亮度手势调节
     * @param e1
     * @param e2
     * @param distanceX
     * @param distanceY
     */
    void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /**
     * 音量手势调节
     * @param e1
     * @param e2
     * @param distanceX
     * @param distanceY
     */
    void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
