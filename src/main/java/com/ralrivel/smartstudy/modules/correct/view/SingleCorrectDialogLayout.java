/*
 * Linear layout that, on each press, shows the score field's cursor only when the press falls
 * inside that field's on-screen bounds and hides it otherwise. Every event is then dispatched
 * normally, so children still receive it.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 当点击分值输入框外面的区域，隐藏输入框的光标
 */
public class SingleCorrectDialogLayout extends LinearLayout {
    private ScoreEditText targetEditText;

    public SingleCorrectDialogLayout(Context context) {
        super(context);
    }

    public SingleCorrectDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleCorrectDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set by SingleCorrectDialog.initView; while null, touches leave the cursor alone.
     */
    public void setTargetEditText(ScoreEditText view) {
        targetEditText = view;
    }

    /**
     * rect and location are reused on each press instead of being allocated during touch dispatch.
     */
    Rect rect = new Rect();

    int[] location = new int[2];

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN. The raw screen point is tested against the field's visible
        // rect in screen coordinates, and the cursor shows only when the press lands inside.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (targetEditText != null) {
                targetEditText.getGlobalVisibleRect(rect);
                targetEditText.getRootView().getLocationOnScreen(location);
                rect.offset(location[0], location[1]);
                boolean contains = rect.contains((int) ev.getRawX(), (int) ev.getRawY());
                targetEditText.setCursorVisible(contains);
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
