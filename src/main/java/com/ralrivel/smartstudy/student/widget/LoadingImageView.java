/*
 * Layers a center-cropped ImageView under a centered ProgressBar and loads a URL string or a File
 * into it with Glide. Each setImage call shows the spinner, and the request listener hides it on
 * success and on failure alike. Both callbacks return false, so Glide still sets the drawable, or
 * handles the error, on the ImageView itself. The spinner is visible from construction until the
 * first load finishes.
 */
package com.ralrivel.smartstudy.student.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * 加载中显示进度圈的图片控件，图片（网络地址或本地文件）加载完成后隐藏进度圈
 */
public class LoadingImageView extends FrameLayout {
    private ImageView imageView;
    private ProgressBar progressBar;

    public LoadingImageView(Context context) {
        super(context);
        init(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        // Added after the image, so it draws on top of it.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setImage(String url) {
        load(url);
    }

    public void setImage(File file) {
        load(file);
    }

    /**
     * Both setImage overloads meet here, with the model typed as Object. Glide ties the request to
     * getContext()'s lifecycle, and a newer load into the same ImageView replaces an earlier
     * pending one.
     */
    private void load(Object model) {
        progressBar.setVisibility(VISIBLE);
        Glide.with(getContext()).load(model).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(GONE);
                return false;
            }
        }).into(imageView);
    }
}
