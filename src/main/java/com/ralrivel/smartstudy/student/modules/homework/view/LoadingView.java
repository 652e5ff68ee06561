/*
 * Shows the photo bottom bar's loading state as a vertical, centered stack: a spinner above a
 * white text line. The spinner starts hidden. startAnimation and stopAnimation only toggle its
 * visibility, and setMessage only replaces the text, so callers can change the text and the
 * spinner in any order.
 */
package com.ralrivel.smartstudy.student.modules.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 拍照底栏的加载状态：转圈进度和一行提示文字
 */
public class LoadingView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView messageView;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this after super, so both children exist before any setter runs. The
     * spinner is added first, so it sits above the text.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        // ARGB 0xFFFFFFFF is fully opaque white.
        messageView.setTextColor(0xFFFFFFFF);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void startAnimation() {
        progressBar.setVisibility(VISIBLE);
    }

    public void stopAnimation() {
        progressBar.setVisibility(GONE);
    }
}
