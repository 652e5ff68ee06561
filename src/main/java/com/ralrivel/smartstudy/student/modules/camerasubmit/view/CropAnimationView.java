/*
 * Plays a brief overlay that shows a cropped image full-screen and then flies it into a target
 * view. show adds the overlay to the activity's decor view, loads the file with Glide, and after
 * one second calls dismiss(View). That method animates scale, alpha and translation together over
 * another second. When the animation reaches its end, the overlay removes itself and notifies the
 * dismiss listener, passing itself as the DialogInterface.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;

import java.io.File;

public class CropAnimationView extends RelativeLayout implements DialogInterface {
    private final ImageView imageView;
    private OnDismissListener onDismissListener;

    private CropAnimationView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.stu_layout_crop_animation, this);
        imageView = findViewById(R.id.image_view);
    }

    public static void show(final Activity activity,
                            File imageFile, final View dest,
                            final OnDismissListener listener) {
        final CropAnimationView cropAnimationView = new CropAnimationView(activity);
        cropAnimationView.setOnDismissListener(listener);
        // The decor view is cast to FrameLayout so the overlay can span the whole window with
        // MATCH_PARENT.
        FrameLayout vg = (FrameLayout) activity.getWindow().getDecorView();
        vg.addView(cropAnimationView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(activity).load(imageFile).into(cropAnimationView.imageView);
        // The image stays at full size for one second before the fly-out starts.
        vg.postDelayed(new Runnable() {
            @Override
            public void run() {
                cropAnimationView.dismiss(dest);
            }
        }, 1000);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private void dismiss(View dest) {
        final int[] src = new int[2];
        imageView.getLocationInWindow(src);
        int[] destPoint = new int[2];
        dest.getLocationInWindow(destPoint);
        // Offset between the two centers, in window coordinates. Example: dest at x 100 with width
        // 40 has its center at 120, and an image at x 0 with width 200 has its center at 100, so
        // dx is 20.
        final float dx = destPoint[0] + dest.getWidth() / 2f - src[0] - imageView.getWidth() / 2f;
        final float dy = destPoint[1] + dest.getHeight() / 2f - src[1] - imageView.getHeight() / 2f;
        final ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float offsetX = 0;
            float offsetY = 0;
            float lastX = src[0];
            float lastY = src[1];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                imageView.setAlpha(scale);
                // Translation grows as scale shrinks. At scale 0.5 the image has moved halfway (10
                // of a dx of 20), and at 0 its center sits on dest's center.
                imageView.setTranslationX(dx * (1 - scale));
                imageView.setTranslationY(dy * (1 - scale));

                // The animator delivers its end value 0 on the final frame, so removal and the
                // listener run after the last update.
                if (Float.compare(scale, 0) == 0) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(CropAnimationView.this);
                    }
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(CropAnimationView.this);
                    }
                }
            }
        });

        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Both DialogInterface methods are empty; the overlay goes away only through the timed
     * animation started in show.
     */
    @Deprecated
    @Override
    public void cancel() {

    }

    @Deprecated
    @Override
    public void dismiss() {

    }
}
