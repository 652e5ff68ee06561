/*
 * Grid layout manager whose vertical scrolling can be switched off. While it is off,
 * canScrollVertically reports false; otherwise the grid's own answer is used. HomeWrongFragment3
 * uses it with three columns and scrolling turned off.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollLinearLayoutManager extends GridLayoutManager {
    private boolean mCanVerticalScroll = true;    //是否能够垂直滑动

    public ScrollLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }


    @Override
    public boolean canScrollVertically() {
        if (!mCanVerticalScroll) {
            return false;
        } else {
            return super.canScrollVertically();
        }
    }

    public void setmCanVerticalScroll(boolean mCanVerticalScroll) {
        this.mCanVerticalScroll = mCanVerticalScroll;
    }
}
