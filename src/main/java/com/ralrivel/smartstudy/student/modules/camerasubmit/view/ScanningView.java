/*
 * Draws a scan-line image that slides from the top of the view to the bottom on a loop while
 * recognition runs. start() builds a repeating ValueAnimator, writes each animated value into
 * offsetTop and asks for a redraw. onDraw paints the cached bitmap at that offset only while
 * isScanning is set. stop() is posted to the view's queue; it clears the flag, cancels the
 * animator and redraws, which leaves the view blank. start() should run after layout, because the
 * view height is read when the animator is built.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.ralrivel.smartstudy.R;

/**
 * 识别中的布局
 */

public class ScanningView extends View {
    private ValueAnimator animator;
    private Bitmap scanningBitmap = null;
    private int offsetTop = 0;
    /**
     * Guards both start() and onDraw: a second start() while running is ignored, and nothing is
     * drawn while it is false.
     */
    private boolean isScanning = false;

    public ScanningView(Context context) {
        super(context);
    }

    public ScanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        if(isScanning) {
            return;
        }

        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        // The range is fixed here: with a 600px-tall view the line moves from 0 to 600 every 2000
        // ms, but if the height is still 0 the line never moves.
        animator = ValueAnimator.ofInt(0, getHeight());
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offsetTop = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();
        isScanning = true;
    }

    public void stop() {
         post(new Runnable() {
             @Override
             public void run() {
                 if (!isScanning) {
                     return;
                 }

                 isScanning = false;
                 if (animator != null) {
                     animator.cancel();
                     animator = null;
                 }
                 postInvalidate();
             }
         });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isScanning) {
            return;
        }

        // Built on first draw so that getWidth() is known; later size changes do not rescale it.
        if(scanningBitmap == null) {
            scanningBitmap = createScanningBitmap();
        }

        canvas.drawBitmap(scanningBitmap, 0, offsetTop, null);
    }

    private Bitmap createScanningBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stu_ic_take_pic_scanning);

        if(getWidth() != bitmap.getWidth()) {
            // Keeps the aspect ratio: a 540x20 image in a 1080px-wide view becomes 1080x40, and
            // the unscaled original is recycled because only the copy is kept.
            int newHeight = (int)(1.0f * getWidth() * bitmap.getHeight() / bitmap.getWidth());
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), newHeight, false);
            bitmap.recycle();
            bitmap = newBitmap;
        }

        return bitmap;
    }
}
