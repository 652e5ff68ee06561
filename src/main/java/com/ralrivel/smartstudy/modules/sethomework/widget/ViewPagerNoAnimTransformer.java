/*
 * ViewPager2 page transformer that applies no transformation, so paging shows no custom animation.
 */
package com.ralrivel.smartstudy.modules.sethomework.widget;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * viewpager2设置无切换动画
 */
public class ViewPagerNoAnimTransformer implements ViewPager2.PageTransformer{
    /**
     * Does nothing for any position, leaving each page as the pager placed it.
     */
    @Override
    public void transformPage(View page, float position) {
    }
}
