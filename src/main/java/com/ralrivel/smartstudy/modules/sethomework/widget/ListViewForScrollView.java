/*
 * Lets the list take the full height of all its items inside a scrolling parent. It does this by
 * measuring with a very large AT_MOST height instead of the height the parent offers.
 */
package com.ralrivel.smartstudy.modules.sethomework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Description: 解决ListView在ScrollView里面不能正常显示多行的情况
 */
public class ListViewForScrollView extends ListView {
        public ListViewForScrollView(Context context) {
            super(context);
        }

        public ListViewForScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ListViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public ListViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // getSize removes any mode bits, and Integer.MAX_VALUE >> 2 already fits in the size
            // bits, so the value passes through unchanged. AT_MOST then lets the list grow to show
            // every item.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(Integer.MAX_VALUE >> 2), MeasureSpec.AT_MOST));
        }
}
