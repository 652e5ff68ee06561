/*
 * Draws a 270-degree ring as a faint full track with a white arc over the mProgress/mMax share of
 * the sweep. Progress changes only through showAnimation, whose ValueAnimator calls setProgress
 * each frame. setProgress clamps, redraws and notifies the listener with fromUser false.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 弧形进度条（错题掌握率）：270度圆弧，按进度绘制，可动画过渡
 */
public class ArcSeekBar extends View {

    /**
     * Starting at 135 degrees, clockwise from three o'clock, and sweeping 270 leaves the 90-degree
     * gap centered at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private float mStrokeWidth;
    private int mMax = 100;
    private float mProgress;
    private OnChangeListener mOnChangeListener;
    private ValueAnimator mAnimator;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 10 dp in pixels, e.g. 30 px at density 3.
        mStrokeWidth = 10 * getResources().getDisplayMetrics().density;
        mNormalPaint.setStyle(Paint.Style.STROKE);
        mNormalPaint.setStrokeCap(Paint.Cap.ROUND);
        mNormalPaint.setStrokeWidth(mStrokeWidth);
        mNormalPaint.setColor(0x4DFFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rect is inset by half the stroke on each side because strokes are centered on the
        // path; without it the edges and round ends would be clipped.
        float half = mStrokeWidth / 2;
        // Using the shorter padded side keeps the arc circular; w=300, h=200 with no padding gives
        // size 200 and left 50.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        mArcRect.set(left + half, top + half, left + size - half, top + size - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mNormalPaint);
        // Only positive progress draws the white arc; 50 of 100 sweeps 135 degrees.
        if (mProgress > 0) {
            canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE * mProgress / mMax, false, mProgressPaint);
        }
    }

    public int getProgress() {
        // Rounds the float progress, so 49.6 midway through an animation reports 50.
        return Math.round(mProgress);
    }

    private void setProgress(float progress) {
        // Clamping keeps out-of-range animation ends off the track; a target of 150 with max 100
        // stops at 100.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
        if (mOnChangeListener != null) {
            mOnChangeListener.onProgressChanged(mProgress, mMax, false);
        }
    }

    /**
     * 进度从from动画变化到to
     */
    public void showAnimation(int from, int to, int duration) {
        // A running animation is cancelled first so two animators never write progress at once.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mOnChangeListener = listener;
    }

    public interface OnChangeListener {
        void onProgressChanged(float progress, float max, boolean fromUser);

        void onSingleTapUp();

        void onStartTrackingTouch(boolean isTouching);

        void onStopTrackingTouch(boolean isTouching);
    }
}
