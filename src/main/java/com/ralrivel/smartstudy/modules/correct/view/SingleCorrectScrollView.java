/*
 * ScrollView whose scrolling can be turned off with setScrollable. While it is off, the view
 * neither intercepts nor handles touches, so they stay with its children.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 单题批改面板的滚动容器：画笔/橡皮擦模式下关闭滚动，触摸交给批改视图
 */
public class SingleCorrectScrollView extends ScrollView {

    private boolean scrollable = true;

    public SingleCorrectScrollView(Context context) {
        super(context);
    }

    public SingleCorrectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleCorrectScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrollable false, the && short-circuits and super is never called, so the view
        // never takes a gesture away from a child.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also keeps the view from scrolling when a touch reaches it
        // directly.
        return scrollable && super.onTouchEvent(ev);
    }
}
