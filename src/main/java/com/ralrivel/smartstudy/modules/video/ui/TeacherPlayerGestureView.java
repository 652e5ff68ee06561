/*
 * A touch layer that is its own touch listener: each event goes through a GestureDetector to a
 * PlayerGestureHelper, whose width is kept in step with this view's size. Of the helper's
 * callbacks, only single and double taps are passed on, to the onGestureListener set from outside.
 */
package com.ralrivel.smartstudy.modules.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralrivel.smartstudy.modules.video.helper.IPlayerGestureListener;
import com.ralrivel.smartstudy.modules.video.helper.PlayerGestureHelper;

/**
 * <p>描述：教师端 播放器手势层 </p>
 */
public class TeacherPlayerGestureView extends View implements View.OnTouchListener {


    private GestureDetector mGestureDetector;
    private PlayerGestureHelper mGestureHelper;

    /**
     * Optional; stays null until setOnGestureListener, and taps before then are dropped.
     */
    private onGestureListener mGestureListener;

    public TeacherPlayerGestureView(Context context) {
        super(context);
        init(context, null);
    }

    public TeacherPlayerGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        mGestureHelper = new PlayerGestureHelper(context, new IPlayerGestureListener() {

            @Override
            public void onDownGesture(MotionEvent event) {

            }

            @Override
            public void onSingleClickGesture(MotionEvent event) {
                if (mGestureListener != null) {
                    mGestureListener.onSingleClickGesture(event);
                }
            }

            @Override
            public void onDoubleTap(MotionEvent event) {
                if (mGestureListener != null) {
                    mGestureListener.onDoubleTap(event);
                }
            }

            @Override
            public void onProgressGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            }

            @Override
            public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            }

            @Override
            public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            }
        });
        // Needs mGestureHelper, so it is created after the helper above.
        mGestureDetector = new GestureDetector(getContext(), mGestureHelper);
        // The view listens to its own touches; the return value of onTouch decides whether the
        // rest of a gesture reaches it.
        setOnTouchListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mGestureHelper != null) {
            mGestureHelper.setPlayerSize(w, h);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured width can differ from the size finally laid out; onSizeChanged then
        // replaces it, and that width decides the left or right half for vertical drags.
        if (mGestureHelper != null) {
            mGestureHelper.setPlayerSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result, which is true on ACTION_DOWN because the helper's onDown
        // returns true.
        return mGestureDetector.onTouchEvent(event);
    }

    public void setOnGestureListener(onGestureListener listener) {
        // Replaces any earlier listener; passing null stops tap forwarding.
        mGestureListener = listener;
    }

    public interface onGestureListener {

        void onSingleClickGesture(MotionEvent event);
        void onDoubleTap(MotionEvent event);
    }
}
