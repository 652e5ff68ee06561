/*
 * Lets the RecyclerView take the full height of all its items inside a scrolling parent. It keeps
 * the parent's width spec and replaces the height spec with a very large AT_MOST limit.
 */
package com.ralrivel.smartstudy.modules.sethomework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 解决RecyclerView在ScrollView里面不能正常显示多行的情况
 */
public class RecyclerViewForScrollView extends RecyclerView {
    public RecyclerViewForScrollView(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewForScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewForScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // getSize only strips mode bits, so this is Integer.MAX_VALUE >> 2, which fits in a
        // MeasureSpec's size field.
        int wrapContentSize = MeasureSpec.getSize(Integer.MAX_VALUE >> 2);
        int wrapContentMode = MeasureSpec.AT_MOST;
        int wrapSize = MeasureSpec.makeMeasureSpec(wrapContentSize, wrapContentMode);

        // The width spec is passed through unchanged. Only the height gets the large limit, so
        // every item is laid out instead of being cut to the parent's height.
        super.onMeasure(widthSpec, wrapSize);
    }
}
