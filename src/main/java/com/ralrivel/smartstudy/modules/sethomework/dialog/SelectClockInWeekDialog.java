/*
 * Shows seven weekday check boxes, filled in from a flags array. On confirm it gives the listener
 * a fresh flags array and an ordered map of the ticked days. Index i of the flags, of the boxes
 * and of WEEK_NAMES all refer to the same day. Cancel dismisses; confirm does not, and leaves
 * closing to the listener.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks the weekdays of a clock-in plan. The flags are Monday to Sunday; the listener gets the
 * ticked days in that order as day number (1 = Monday ... 7 = Sunday) to label, and the new flags.
 */
public class SelectClockInWeekDialog extends BaseDialog {

    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @BindView(R.id.ck_one)
    CheckBox mOneCk;
    @BindView(R.id.ck_two)
    CheckBox mTwoCk;
    @BindView(R.id.ck_three)
    CheckBox mThreeCk;
    @BindView(R.id.ck_four)
    CheckBox mFourCk;
    @BindView(R.id.ck_five)
    CheckBox mFiveCk;
    @BindView(R.id.ck_six)
    CheckBox mSixCk;
    @BindView(R.id.ck_seven)
    CheckBox mSevenCk;

    /**
     * The caller's array is only read; confirm builds a new array instead of writing into this
     * one.
     */
    private boolean[] daySelects;

    private OnSelectClockInWeekListener listener;

    public SelectClockInWeekDialog(Context context, boolean[] daySelects, OnSelectClockInWeekListener listener) {
        super(context);
        this.daySelects = daySelects;
        this.listener = listener;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_select_clock_in_week);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        CheckBox[] checkBoxes = getCheckBoxes();
        for (int i = 0; i < checkBoxes.length; i++) {
            // A null or shorter array leaves the missing days unticked, so {true, false} checks
            // only the first box.
            checkBoxes[i].setChecked(daySelects != null && i < daySelects.length && daySelects[i]);
        }
    }

    /**
     * The order here must match WEEK_NAMES and the flags. Each call builds a new array from the
     * bound views.
     */
    private CheckBox[] getCheckBoxes() {
        return new CheckBox[]{mOneCk, mTwoCk, mThreeCk, mFourCk, mFiveCk, mSixCk, mSevenCk};
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick(View view) {
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    void onSureClick(View view) {
        CheckBox[] checkBoxes = getCheckBoxes();
        boolean[] selects = new boolean[checkBoxes.length];
        // LinkedHashMap keeps insertion order, so with days 1 and 3 ticked the keys come out 1
        // then 3. With no box ticked, the map is empty and the listener is still called.
        Map<Integer, String> map = new LinkedHashMap<>();
        for (int i = 0; i < checkBoxes.length; i++) {
            selects[i] = checkBoxes[i].isChecked();
            if (selects[i]) {
                map.put(i + 1, WEEK_NAMES[i]);
            }
        }
        if (listener != null) {
            listener.onSelectWeek(this, map, selects);
        }
    }

    public interface OnSelectClockInWeekListener {
        void onSelectWeek(Dialog dialog, Map<Integer, String> map, boolean[] daySelects);
    }
}
