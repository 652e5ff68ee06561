/*
 * An image view that zooms by scaling itself between 1x and 4x and pans by shifting its
 * translation. onTouchEvent feeds every event to a pinch detector and a tap detector, then applies
 * single-finger drags itself. All three paths share mScale and go through setZoom or clamp, which
 * keep the translation inside the enlarged area.
 */
package com.ralrivel.smartstudy.student.fileviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放、放大后拖动、双击切换放大的图片控件；单击仍作为点击传给OnClickListener
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mScale = 1f;
    private float mLastRawX;
    private float mLastRawY;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch factors multiply onto the current scale and setZoom clamps the product, so
                // pinching out by 1.5 at 3.5x stops at 4.
                setZoom(mScale * detector.getScaleFactor());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector see the rest of the gesture, so taps
                // and double taps are recognized.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only a confirmed single tap, not the first tap of a double tap, is passed on as
                // a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: any zoom above 1 resets to 1, otherwise it zooms to 2.
                setZoom(mScale > 1f ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }
        });
    }

    private void setZoom(float scale) {
        mScale = Math.max(1f, Math.min(scale, MAX_SCALE));
        setScaleX(mScale);
        setScaleY(mScale);
        // At 1x the allowed pan range is zero, so translation is reset directly.
        if (mScale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        } else {
            // Re-clamping after a zoom-out keeps an earlier pan inside the smaller limit.
            setTranslationX(clamp(getTranslationX(), getWidth()));
            setTranslationY(clamp(getTranslationY(), getHeight()));
        }
    }

    /**
     * 放大后可移动的范围：放大多出的一半尺寸
     */
    private float clamp(float translation, int size) {
        // Scaling about the view's center grows each side by size*(scale-1)/2; a 400 px width at
        // scale 2 allows -200 to 200.
        float limit = size * (mScale - 1f) / 2f;
        return Math.max(-limit, Math.min(translation, limit));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // 拖动按屏幕坐标计算，不受自身缩放和位移影响
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mScale > 1f && event.getPointerCount() == 1) {
            setTranslationX(clamp(getTranslationX() + event.getRawX() - mLastRawX, getWidth()));
            setTranslationY(clamp(getTranslationY() + event.getRawY() - mLastRawY, getHeight()));
        }
        // The last raw position updates on every event, including down, so the first move measures
        // from where the finger landed.
        mLastRawX = event.getRawX();
        mLastRawY = event.getRawY();
        // 放大或多指时不让ViewPager截走手势
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        }
        // Consuming every event keeps this view receiving the whole gesture.
        return true;
    }
}
