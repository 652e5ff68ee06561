// Stand-in for loper7 date_time_picker (com.loper7.date_time_picker), not served: year/month/day/hour/minute wheels (android.widget.NumberPicker) that keep the chosen time at or after the minimum and report changes.
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DateTimePicker extends LinearLayout {

    private static final int YEAR_SPAN = 100;

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    private final Calendar mCalendar = Calendar.getInstance();
    private Calendar mMinCalendar;
    private boolean mWrap = true;
    private Function1<Long, Unit> mListener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mYearPicker = addPicker(Calendar.YEAR, 1.4f);
        mMonthPicker = addPicker(Calendar.MONTH, 1f);
        mDayPicker = addPicker(Calendar.DAY_OF_MONTH, 1f);
        mHourPicker = addPicker(Calendar.HOUR_OF_DAY, 1f);
        mMinutePicker = addPicker(Calendar.MINUTE, 1f);
        refresh();
    }

    private NumberPicker addPicker(final int field, float weight) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                onWheelChanged(field, newVal);
            }
        });
        addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    /**
     * Only a minimum bounds the chosen time in this stub, with nothing matching the library's
     * maximum setter.
     */
    public void setMinMillisecond(long millisecond) {
        mMinCalendar = Calendar.getInstance();
        mMinCalendar.setTimeInMillis(millisecond);
        mMinCalendar.set(Calendar.SECOND, 0);
        mMinCalendar.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    public void setDefaultMillisecond(long millisecond) {
        mCalendar.setTimeInMillis(millisecond);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    public void setWrapSelectorWheel(boolean wrap) {
        mWrap = wrap;
        refresh();
    }

    public void setOnDateTimeChangedListener(Function1<Long, Unit> listener) {
        mListener = listener;
    }

    private void onWheelChanged(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mCalendar.set(field, field == Calendar.MONTH ? value - 1 : value);
            mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mCalendar.set(field, value);
        }
        refresh();
        if (mListener != null) {
            mListener.invoke(mCalendar.getTimeInMillis());
        }
    }

    /**
     * Clamps the time to the minimum and sets each wheel's range: a wheel starts at the minimum's field only while
     * all the larger fields equal the minimum's.
     */
    private void refresh() {
        if (mMinCalendar != null && mCalendar.before(mMinCalendar)) {
            mCalendar.setTimeInMillis(mMinCalendar.getTimeInMillis());
        }
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);

        boolean atMin = mMinCalendar != null;
        int minYear = atMin ? mMinCalendar.get(Calendar.YEAR) : year - YEAR_SPAN;
        setRange(mYearPicker, minYear, Math.max(year, minYear) + YEAR_SPAN, year, "%d年");

        atMin = atMin && year == mMinCalendar.get(Calendar.YEAR);
        setRange(mMonthPicker, atMin ? mMinCalendar.get(Calendar.MONTH) + 1 : 1, 12, month, "%02d月");

        atMin = atMin && month == mMinCalendar.get(Calendar.MONTH) + 1;
        setRange(mDayPicker, atMin ? mMinCalendar.get(Calendar.DAY_OF_MONTH) : 1,
                mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), day, "%02d日");

        atMin = atMin && day == mMinCalendar.get(Calendar.DAY_OF_MONTH);
        setRange(mHourPicker, atMin ? mMinCalendar.get(Calendar.HOUR_OF_DAY) : 0, 23, hour, "%02d时");

        atMin = atMin && hour == mMinCalendar.get(Calendar.HOUR_OF_DAY);
        setRange(mMinutePicker, atMin ? mMinCalendar.get(Calendar.MINUTE) : 0, 59, minute, "%02d分");
    }

    /**
     * Each label gets a fixed unit character from the format string, and this stub has no way to
     * change or hide it, unlike the library, whose label texts can be set or hidden.
     */
    private void setRange(NumberPicker picker, int min, int max, int value, String format) {
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.getDefault(), format, min + i);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setValue(value);
        picker.setWrapSelectorWheel(mWrap);
    }
}
