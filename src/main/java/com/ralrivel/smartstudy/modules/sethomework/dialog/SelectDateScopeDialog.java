/*
 * Lets the user pick a start time on one DateTimePicker wheel and, unless the type is 1, an end
 * time on a second wheel, then reports both to a listener. initView sets each wheel's minimum and
 * default value. The change listeners it installs keep mStartTime and mEndTime in step with the
 * wheels. The sure handler checks the order of the two times when the type is 0, drops seconds and
 * milliseconds, and passes the dialog, both times and the type to the listener, which is left to
 * close the dialog. initView reads the bound views, so they must be bound before it runs.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.loper7.date_time_picker.DateTimePicker;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SelectDateScopeDialog extends BaseDialog {

    @BindView(R.id.date_picker_start)
    DateTimePicker           mStartDatePicker;
    @BindView(R.id.date_picker_end)
    DateTimePicker           mEndDatePicker;
    @BindView(R.id.view_line)
    View                     mLineView;
    @BindView(R.id.ll_end_time_tab)
    LinearLayout             mEndTimeTab;
    /**
     * Starts at the wheel's default value and then follows the wheel's change listener.
     */
    private long             mStartTime;
    /**
     * Tracks the end wheel the same way mStartTime tracks the start wheel; both are overwritten
     * with minute-truncated values when sure is pressed.
     */
    private long             mEndTime;
    /**
     * A value of 1 hides the end-time row, 0 turns on the start-before-end check, and any other
     * value shows the row without the check.
     */
    private int              mSelectType;
    /**
     * Zero in either default means no caller value, so initView falls back to its own default for
     * that wheel.
     */
    private long             mDefaultStartTime;
    private long             mDefaultEndTime;
    private onSelectDateScopeListener listener;

    /**
     * Only stores the arguments; the wheels are not touched until initView runs.
     */
    public SelectDateScopeDialog(Context context, int type, long defaultStartTime, long defaultEndTime, onSelectDateScopeListener listener) {
        super(context);
        this.mSelectType = type;
        this.listener = listener;
        this.mDefaultStartTime = defaultStartTime;
        this.mDefaultEndTime = defaultEndTime;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_select_date_scope);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initView(View view) {
        // 设置开始时间最小值
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);

        // The start wheel cannot go below midnight today, so times earlier today stay selectable
        // even when they are already past.
        mStartDatePicker.setMinMillisecond(startCalendar.getTimeInMillis());
        if (mDefaultStartTime == 0) {
            // 设置当前时间为默认时间
            mStartTime = System.currentTimeMillis();
        } else {
            mStartTime = mDefaultStartTime;
        }
        mStartDatePicker.setDefaultMillisecond(mStartTime);
        mStartDatePicker.setWrapSelectorWheel(false);


        // 选择类型为1时隐藏结束时间设置框
        if (mSelectType == 1) {
            mEndTimeTab.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        } else {
            mEndTimeTab.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
        }

        //设置结束时间默认值（22点）与最小值
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.HOUR_OF_DAY, 22);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);
        // Example: opened at 23:15, today's 22:00 is already past, so the computed end becomes
        // 22:00 tomorrow; opened at 09:00, it stays at 22:00 today. This value is used only when
        // no default end was passed.
        if (endCalendar.getTimeInMillis() < System.currentTimeMillis()) {
            // 如果当前时间大于默认时间则顺延到第二天
            endCalendar.add(Calendar.DATE, 1);
        }
        // The end minimum is today's midnight plus 60 000 ms, which is 00:01 today. It is fixed
        // when the dialog opens and is not tied to the start wheel's current value.
        mEndDatePicker.setMinMillisecond(startCalendar.getTimeInMillis() + 60 * 1000);
        if (mDefaultEndTime == 0) {
            mEndTime = endCalendar.getTimeInMillis();
        } else {
            mEndTime = mDefaultEndTime;
        }
        mEndDatePicker.setDefaultMillisecond(mEndTime);
        mEndDatePicker.setWrapSelectorWheel(false);

        // 日期滚轮监听方法
        mStartDatePicker.setOnDateTimeChangedListener(new Function1<Long, Unit>() {
            @Override
            public Unit invoke(Long aLong) {
                mStartTime = aLong;
                return null;
            }
        });
        mEndDatePicker.setOnDateTimeChangedListener(new Function1<Long, Unit>() {
            @Override
            public Unit invoke(Long aLong) {
                mEndTime = aLong;
                return null;
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick(View view) {
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    void onSureClick(View view) {
        // With no listener, the sure button does nothing, not even the order check.
        if (listener != null) {
            // Equal times also fail. The toast leaves the dialog open with both wheels unchanged.
            if (mStartTime >= mEndTime && mSelectType == 0) {
                ToastUtils.show("结束时间必须大于开始时间");
                return;
            }

            // 将秒与毫秒变为0
            Calendar calendar = Calendar.getInstance();
            Date startDate = new Date();
            startDate.setTime(mStartTime);
            calendar.setTime(startDate);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            mStartTime = calendar.getTimeInMillis();

            Date endDate = new Date();
            endDate.setTime(mEndTime);
            calendar.setTime(endDate);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            mEndTime = calendar.getTimeInMillis();

            // The dialog does not dismiss itself here; the listener receives it and decides.
            listener.onDateSelect(this, mStartTime, mEndTime, mSelectType);
        }
    }

    /**
     * The type passed back is the one given to the constructor, which lets the callee tell which
     * mode produced the times.
     */
    public interface onSelectDateScopeListener {
        void onDateSelect(Dialog dialog, long startTime, long endTime, int type);
    }
}
