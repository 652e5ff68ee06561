/*
 * Turns gestures from a GestureDetector into player actions. onDown clears the mode; the first
 * scroll that moves past the touch slop from the press locks it to progress, brightness or volume,
 * and later scrolls of that press go to the matching listener method. Taps go out through
 * onSingleTapConfirmed and onDoubleTap, and the width from setPlayerSize splits vertical drags
 * into left and right halves.
 */
package com.ralrivel.smartstudy.modules.video.helper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * <p>描述：媒体播放器的手势处理类 </p>
 */
public class PlayerGestureHelper extends GestureDetector.SimpleOnGestureListener {

    /**
     * May be null; every callback checks it first, so events are then just consumed.
     */
    private IPlayerGestureListener mListener;

    // 播放器手势滑动的模式
    private GestureMode mGestureMode = GestureMode.NONE;

    // 播放器宽高
    private float mPlayerWidth;
    private float mPlayerHeight;

    /**
     * 最小触发的 px 单位值
     */
    private int mTouchSlop;

    public PlayerGestureHelper(Context context, IPlayerGestureListener listener) {
        mListener = listener;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置播放器的 宽高
     * @param width
     * @param height
     */
    public void setPlayerSize(float width, float height) {
        // Must be called before vertical drags are judged; until then the width is 0, e1.getX() <
        // 0 is false for touches on the view, and every vertical drag becomes VOLUME.
        mPlayerWidth = width;
        mPlayerHeight = height;
    }

    /**
     * 获取手势滑动的方向 或模式
     * @return
     */
    public GestureMode getGestureMode() {
        return mGestureMode;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new press starts undecided, so a mode from the previous gesture never carries over.
        mGestureMode = GestureMode.NONE;
        if (mListener != null) {
            mListener.onDownGesture(e);
        }
        // Returning true lets the detector claim ACTION_DOWN; otherwise the view would not get the
        // rest of the gesture and no scroll or tap would follow.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    /**
     * distanceX and distanceY are the movement since the previous scroll event, not since the
     * press. The mode is chosen only when the movement since the press passes mTouchSlop on one
     * axis. That deciding step
     * is not passed to the listener.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 判断滑动触发事件的方向，以第一个点击的为主
        if (mGestureMode == GestureMode.NONE) {
            // 判断滑动的方向，水平还是垂直

            float totalX = e2.getX() - e1.getX();
            float totalY = e2.getY() - e1.getY();
            // 水平方向
            if (Math.abs(totalX) > mTouchSlop) {
                // 如果是水平方向划动
                mGestureMode = GestureMode.PROGRESS;
            } else if (Math.abs(totalY) > mTouchSlop) {
                // 如果是垂直方向滑动，还要判断手势的落点是在屏幕的左侧还是右侧
                // 左侧 亮度调节，右侧 音量调节
                if (e1.getX() < mPlayerWidth / 2) {
                    // Example: slop 24 px, width 1080, press at (300, 500), now at (310, 540):
                    // |10| is not over 24 but |40| is, and 300 < 540, so BRIGHTNESS.
                    mGestureMode = GestureMode.BRIGHTNESS;
                } else {
                    mGestureMode = GestureMode.VOLUME;
                }
            }

        } else if (mGestureMode == GestureMode.PROGRESS) {
            // Once locked the mode holds until the next onDown, so a horizontal drag that later
            // turns vertical still reports progress.
            if (mListener != null) {
                mListener.onProgressGesture(e1, e2, distanceX, distanceY);
            }
        } else if (mGestureMode == GestureMode.BRIGHTNESS) {
            if (mListener != null) {
                mListener.onBrightnessGesture(e1, e2, distanceX, distanceY);
            }
        } else if (mGestureMode == GestureMode.VOLUME) {
            if (mListener != null) {
                mListener.onVolumeGesture(e1, e2, distanceX, distanceY);
            }
        }

        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mListener != null) {
            mListener.onDoubleTap(e);
        }
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Fires only after the double-tap timeout passes with no second tap, so one double tap
        // does not also give a single click.
        if (mListener != null) {
            mListener.onSingleClickGesture(e);
        }
        return super.onSingleTapConfirmed(e);
    }

    /**
     * 手势模式
     */
    public enum GestureMode {
        // 无手势
        NONE,
        // 亮度手势模式
        BRIGHTNESS,
        // 音量手势模式
        VOLUME,
        // 进度手势模式
        PROGRESS,
    }
}
