/*
 * Thin subclass of the hdodenhof CircleImageView that adds no behavior. It keeps the three
 * standard view constructors so layouts can inflate it under this app's package.
 */
package com.ralrivel.smartstudy.common.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
