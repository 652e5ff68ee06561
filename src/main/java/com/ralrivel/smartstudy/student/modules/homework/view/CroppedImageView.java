/*
 * Frame layout holding one full-size, fit-centered ImageView; setImageURI forwards to that child
 * and getImageView exposes it so callers can animate it directly.
 */
package com.ralrivel.smartstudy.student.modules.homework.view;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 裁剪完成后盖在整个窗口上的图片层，调用方对getImageView()做缩小到相册按钮的动画
 */
public class CroppedImageView extends FrameLayout {
    private final ImageView imageView;

    public CroppedImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Forwards to the child view rather than drawing on the frame itself.
     */
    public void setImageURI(Uri uri) {
        imageView.setImageURI(uri);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
