/*
 * A wrap-content popup that shows the pop_correct_score_view layout on a fully transparent
 * background and closes on outside touches. CorrectSideMenuView creates a new instance on each tap
 * of its score button and drops it over that button. It declares no fields or callbacks of its
 * own.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.ralrivel.smartstudy.R;

public class CorrectScoreView  extends PopupWindow {
    public CorrectScoreView(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_correct_score_view, null);
        this.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

}
