/*
 * Drives five NumberPickers taken from a supplied view and turns the chosen values into text. The
 * constructor shows either the three date pickers or the two time pickers, depending on the type.
 * initDateTimePicker sets each picker's range and starting value. Changes to year or month then
 * recompute how many days the chosen month has. getTime formats only the pickers that belong to
 * the type.
 */
package net.ralrivel.aedu.ui.widget.timepickerdialog.view;

import android.view.View;
import android.widget.NumberPicker;

import net.ralrivel.aedu.ui.R;
import net.ralrivel.aedu.ui.widget.timepickerdialog.dict.TimePickerTypeEnum;

import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择器：年月日或时分，月份按 Calendar 从 0 开始
 */
public class TimePickerView {

    public int screenheight;

    private final TimePickerTypeEnum type;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minPicker;

    public TimePickerView(View view) {
        this(view, TimePickerTypeEnum.YYMMDD);
    }

    public TimePickerView(View view, TimePickerTypeEnum type) {
        this.type = type;
        yearPicker = view.findViewById(R.id.year);
        monthPicker = view.findViewById(R.id.month);
        dayPicker = view.findViewById(R.id.day);
        hourPicker = view.findViewById(R.id.hour);
        minPicker = view.findViewById(R.id.min);
        // Any type other than YYMMDD, which here means HHMIN, hides the date pickers and shows
        // hour and minute.
        boolean date = type == TimePickerTypeEnum.YYMMDD;
        yearPicker.setVisibility(date ? View.VISIBLE : View.GONE);
        monthPicker.setVisibility(date ? View.VISIBLE : View.GONE);
        dayPicker.setVisibility(date ? View.VISIBLE : View.GONE);
        hourPicker.setVisibility(date ? View.GONE : View.VISIBLE);
        minPicker.setVisibility(date ? View.GONE : View.VISIBLE);
    }

    public void initDateTimePicker(int year, int month, int day, int hour, int min) {
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        yearPicker.setValue(year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The month argument counts from 0, as Calendar does, but the picker shows 1 to 12, so a
        // Calendar month of 2 appears as 3.
        monthPicker.setValue(month + 1);
        dayPicker.setMinValue(1);
        // The day maximum is taken from the chosen year and month before the day is set, so the
        // day is placed within that month's length.
        updateDays();
        dayPicker.setValue(day);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(hour);
        minPicker.setMinValue(0);
        minPicker.setMaxValue(59);
        minPicker.setValue(min);
        // Only year and month get this listener, because they alone change how many days the month
        // has.
        NumberPicker.OnValueChangeListener dateChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(dateChange);
        monthPicker.setOnValueChangedListener(dateChange);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time of day, so only the year, month and day set next count.
        calendar.clear();
        // Using day 1 keeps the date valid. For example, year 2024 with picker month 2 becomes
        // Calendar month 1, and getActualMaximum returns 29.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public String getTime() {
        if (type == TimePickerTypeEnum.HHMIN) {
            return String.format(Locale.US, "%02d:%02d", hourPicker.getValue(), minPicker.getValue());
        }
        // The month here is the picker's 1-based value, so 5 March 2024 gives "2024-03-05".
        return String.format(Locale.US, "%04d-%02d-%02d", yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }
}
