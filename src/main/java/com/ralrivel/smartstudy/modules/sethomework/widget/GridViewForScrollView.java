/*
 * Lets the grid take the full height of all its rows inside a scrolling parent. It does this by
 * measuring with a very large AT_MOST height instead of the height the parent offers.
 */
package com.ralrivel.smartstudy.modules.sethomework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Description: 解决GridView在ScrollView里面不能正常显示多行的情况
 */
public class GridViewForScrollView extends GridView {
    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is a size that fits in the bits a MeasureSpec keeps for size.
        // AT_MOST lets the grid grow up to that height to show every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
