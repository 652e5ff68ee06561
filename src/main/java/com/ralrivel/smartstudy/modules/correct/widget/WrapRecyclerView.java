/*
 * RecyclerView subclass that adds no behavior. It only supplies the three standard constructors,
 * so it can be built in code or inflated from XML, with or without a default style.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 批改页底部的页码条（横向列表）
 */
public class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
