/*
 * Supplies Drawables for image tags while HTML is turned into a TextView's text. Each call returns
 * an empty LevelListDrawable right away and starts a Glide load into it. When the image arrives,
 * the bitmap is added as level 1, the drawable is sized, and the TextView's text is set again so
 * the layout is measured with the new bounds. GIF sources show only their first frame.
 */
package com.ralrivel.smartstudy.modules.correct.texthtml;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import net.ralrivel.aedu.utils.Html;

/**
 * 自定义的Image获取器
 * MImageGetter
 */
public class MImageGetter implements Html.ImageGetter {
    Context context;
    TextView container;

    /**
     * 构造
     *
     * @param t   TextView
     * @param cxt Context
     */
    public MImageGetter(TextView t, Context cxt) {
        this.context = cxt;
        this.container = t;
    }

    @Override
    public Drawable getDrawable(final String source) {

        // This is returned before loading finishes; with no levels and zero bounds, the image
        // takes no space until a load callback sizes it.
        final LevelListDrawable d = new LevelListDrawable();
        // The extension is the text from the last dot, compared case-sensitively, so only a
        // lowercase .gif takes the GIF branch; a source without a dot gets an empty extension.
        int dotIndex = source.lastIndexOf(".");
        String ext = dotIndex >= 0 ? source.substring(dotIndex) : "";
        if (".gif".equals(ext)) {
            Glide.with(context).asGif().load(source).into(new CustomTarget<GifDrawable>() {
                @Override
                public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {

                    if (resource != null) {
                        try {
                            // Only the first frame is drawn, at its natural size, so an animated
                            // GIF shows as a still image.
                            Bitmap bitmap = resource.getFirstFrame();
                            BitmapDrawable drawable1 = new BitmapDrawable(bitmap);
                            d.addLevel(1, 1, drawable1);
                            d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            d.setLevel(1);
                            //刷新
                            container.invalidate();
                            // Setting the same text again makes the line be laid out anew with the
                            // drawable's new bounds; invalidate alone only redraws.
                            container.setText(container.getText());
                        } catch (Throwable t) {
                        }
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });

        } else {

            Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (bitmap != null) {
                        try {
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            d.addLevel(1, 1, drawable);
                            // Sizing goes by height: 150 or taller shrinks to a third, 25 or
                            // shorter doubles, and anything else keeps its natural size. For
                            // example, 900x300 becomes 300x100, 40x20 becomes 80x40 and 100x60
                            // stays 100x60.
                            if (bitmap.getHeight() >= 150) {
                                d.setBounds(0, 0, bitmap.getWidth() / 3, bitmap.getHeight() / 3);
                            } else {
                                if (bitmap.getHeight() <= 25) {
                                    d.setBounds(0, 0, bitmap.getWidth() * 2, bitmap.getHeight() * 2);
                                } else {
                                    d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                }

                            }
                            d.setLevel(1);
                            //刷新
                            container.invalidate();
                            container.setText(container.getText());
                        } catch (Exception e) {
                        }
                    }

                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }

        return d;
    }

    /**
     * Scales by width: 300 or less grows by 1.2, 600 or more shrinks by 1.2, and results are
     * truncated to int, e.g. 250x100 becomes 300x120 and 720x360 becomes 600x300.
     */
    private void setDrawableBounds(Drawable d, int Width, int Height) {
        if (Width <= 300) {
            d.setBounds(0, 0, (int) (Width * 1.2), (int) (Height * 1.2));
        } else if (Width >= 600) {
            d.setBounds(0, 0, (int) (Width / 1.2), (int) (Height / 1.2));
        } else {
            d.setBounds(0, 0, Width, Height);
        }
    }
}
