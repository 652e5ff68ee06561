/*
 * Shows a full-screen picker for a future date and time: a seven-column day grid that pages by
 * month and year, plus a 24-row hour list and a 60-row minute list. initView takes today's date
 * for the day-tap rule, then seeds the shown month, the flagged day and the selected hour and
 * minute from the date passed to the constructor. Taps update shared selection state: the flagged
 * DateBean in mDayList, mSelectHour and mSelectMinute. On confirm these are joined into text such
 * as "Y年3月5日  09:05" and parsed back, and the text goes to the listener only when it lies strictly
 * after the current time.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.sethomework.adapter.CalendarDateAdapter;
import com.ralrivel.smartstudy.modules.sethomework.adapter.CalendarTimeAdapter;
import com.ralrivel.smartstudy.modules.sethomework.entity.DateBean;
import com.ralrivel.smartstudy.modules.sethomework.entity.TimeEntity;
import com.ralrivel.smartstudy.modules.sethomework.utils.DataUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectDateDialog extends BaseDialog {


    @BindView(R.id.rc_date)
    RecyclerView mDateRcView;
    @BindView(R.id.tv_date)
    TextView mDateTv;
    @BindView(R.id.rc_hour)
    RecyclerView mHourRcView;
    @BindView(R.id.rc_minute)
    RecyclerView mMinuteRcView;
    @BindView(R.id.tv_time_show)
    TextView mTimeShowTv;

    /**
     * Reused: it is first read for today, then set to the default date, whose hour and minute seed
     * the time lists.
     */
    private Calendar mCalendar;

    private List<DateBean> mDayList;
    private CalendarDateAdapter mDateAdapter;

    /**
     * mSelectYear and mSelectMonth are the month on screen, with months numbered 1 to 12;
     * mSelectDay is the chosen day and is re-read from the flagged entry on confirm.
     */
    private int mSelectYear;
    private int mSelectMonth;
    private int mSelectDay;
    /**
     * Today's date, taken once in initView; day taps are checked against it.
     */
    private int mNowYear;
    private int mNowMonth;
    private int mNowDay;
    /**
     * The constructor's date; its day is flagged again whenever navigation returns to its month.
     */
    private int mDefaultYear;
    private int mDefaultMonth;
    private int mDefaultDay;

    private List<TimeEntity> mHourList;
    private List<TimeEntity> mMinuteList;
    private CalendarTimeAdapter mHourAdapter;
    private CalendarTimeAdapter mMinuteAdapter;
    /**
     * Two-digit strings such as "07", joined directly into the confirm text and the time label.
     */
    private String mSelectHour;
    private String mSelectMinute;

    private  Date mDefaultDate;
    private  OnDateSelectListener listener;


    /**
     * mDefaultDate must not be null, because initView passes it to Calendar.setTime.
     */
    public SelectDateDialog(Context context,  OnDateSelectListener listener, Date mDefaultDate) {
        super(context, R.style.AlertDialogStyle);
        this.listener=listener;
        this.mDefaultDate=mDefaultDate;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_select_date);
        // Stretches the dialog window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initView(View contentView) {
        mCalendar = Calendar.getInstance();
        mNowYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to give months 1 to 12 throughout the class.
        mNowMonth = mCalendar.get(Calendar.MONTH) + 1;
        mNowDay = mCalendar.get(Calendar.DATE);

        // From here on the calendar holds the default date, and the hour and minute read further
        // down come from it as well.
        mCalendar.setTime(mDefaultDate);
        mSelectYear = mCalendar.get(Calendar.YEAR);
        mSelectMonth = mCalendar.get(Calendar.MONTH) + 1;
        mSelectDay = mCalendar.get(Calendar.DATE);

        mDefaultYear = mCalendar.get(Calendar.YEAR);
        mDefaultMonth = mCalendar.get(Calendar.MONTH) + 1;
        mDefaultDay = mCalendar.get(Calendar.DATE);
        mDateTv.setText(mSelectYear + "年  " + mSelectMonth + "月");

        mDateRcView.setLayoutManager(new GridLayoutManager(mContext, 7));
        mDayList = new ArrayList<>();
        mDayList.addAll(DataUtil.getCalendar(mSelectYear, mSelectMonth));

        // Always true here, because both pairs were just read from the same date. It flags the
        // first entry whose getWeek() equals the default day and whose getMonth() is 1.
        if (mSelectYear == mDefaultYear && mSelectMonth == mDefaultMonth) {
            for (int i = 0; i < mDayList.size(); i++) {
                if (mDefaultDay == mDayList.get(i).getWeek() && mDayList.get(i).getMonth() == 1) {
                    mDayList.get(i).setFlag(true);
                    break;
                }
            }
        }
        mDateAdapter = new CalendarDateAdapter(mContext, mDayList);
        mDateAdapter.setOnCalendarDaySelectListener(new CalendarDateAdapter.OnCalendarDaySelectListener() {
            @Override
            public void onDaySelect(DateBean bean, int position) {
                // Within the current year, a tap is accepted if the entry has getMonth() 1, the
                // shown month is today's month and getWeek() is at or after today, or if the shown
                // month is later than today's. In a later year every tap is accepted, and in an
                // earlier year every tap is refused. Example: today is month 5 day 10 and month 5
                // is shown; getWeek() 12 is flagged, getWeek() 8 shows the toast, and with month 6
                // shown every entry is accepted.
                if (mSelectYear == mNowYear) {
                    if (bean.getMonth() == 1 && mSelectMonth == mNowMonth && bean.getWeek() >= mNowDay) {
                        notifyDateAdapter(bean, position);
                    } else {
                        if (mSelectMonth > mNowMonth) {
                            notifyDateAdapter(bean, position);
                        } else {
                            ToastUtils.show("选择的日期必须大于或等于今天");
                        }
                    }
                } else {
                    if (mSelectYear > mNowYear) {
                        notifyDateAdapter(bean, position);
                    } else {
                        ToastUtils.show("选择的日期必须大于或等于今天");
                    }
                }
            }
        });
        mDateRcView.setAdapter(mDateAdapter);

        mHourRcView.setLayoutManager(new LinearLayoutManager(mContext));
        mMinuteRcView.setLayoutManager(new LinearLayoutManager(mContext));

        mHourList = new ArrayList<>();
        // The hour and minute come from the default date, not from the current time.
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < 24; i++) {
            // One entry per hour from 0 to 23, with only the default hour starting out selected.
            TimeEntity entity = new TimeEntity(i, i == hour, 1);
            mHourList.add(entity);
        }
        // Pads to two digits, so hour 7 becomes "07" and hour 15 stays "15".
        if (hour < 10) {
            mSelectHour = "0" + String.valueOf(hour);
        } else {
            mSelectHour = String.valueOf(hour);
        }
        mHourAdapter = new CalendarTimeAdapter(mContext, mHourList, new CalendarTimeAdapter.OnCalendarTimeSelectListener() {
            @Override
            public void onTimeSelect(TimeEntity entity, int position) {
                String selectTime;
                if (entity.getTime() < 10) {
                    selectTime = "0" + String.valueOf(entity.getTime());
                } else {
                    selectTime = String.valueOf(entity.getTime());
                }
                // Single selection: every entry is cleared before the tapped position is set, then
                // the list and the label are refreshed.
                for (int i = 0; i < mHourList.size(); i++) {
                    mHourList.get(i).setSelect(false);
                }
                mSelectHour = selectTime;
                mHourList.get(position).setSelect(true);
                mHourAdapter.notifyDataSetChanged();
                checkTimeUI();
            }
        });
        mHourRcView.setAdapter(mHourAdapter);
        // Brings the preselected hour into view; its position equals the hour because the list
        // starts at 0.
        mHourRcView.scrollToPosition(hour);

        mMinuteList = new ArrayList<>();
        int minute = mCalendar.get(Calendar.MINUTE);
        // One entry per minute from 0 to 59, with only the default minute selected.
        for (int i = 0; i < 60; i++) {
            TimeEntity entity = new TimeEntity(i, i == minute, 2);
            mMinuteList.add(entity);
        }
        if (minute < 10) {
            mSelectMinute = "0" + String.valueOf(minute);
        } else {
            mSelectMinute = String.valueOf(minute);
        }
        mMinuteAdapter = new CalendarTimeAdapter(mContext, mMinuteList, new CalendarTimeAdapter.OnCalendarTimeSelectListener() {
            @Override
            public void onTimeSelect(TimeEntity entity, int position) {
                String selectTime;
                if (entity.getTime() < 10) {
                    selectTime = "0" + String.valueOf(entity.getTime());
                } else {
                    selectTime = String.valueOf(entity.getTime());
                }
                for (int i = 0; i < mMinuteList.size(); i++) {
                    mMinuteList.get(i).setSelect(false);
                }
                mSelectMinute = selectTime;
                mMinuteList.get(position).setSelect(true);
                mMinuteAdapter.notifyDataSetChanged();
                checkTimeUI();
            }
        });
        mMinuteRcView.setAdapter(mMinuteAdapter);
        mMinuteRcView.scrollToPosition(minute);
        // Fills the time label before any tap is made.
        checkTimeUI();
    }

    @OnClick(R.id.iv_last_month)
    void onLastMonthClicked(View view) {
        // The list is emptied and refilled in place before the adapter is notified, so a day
        // flagged in the month being left is dropped.
        mDayList.clear();
        // Stepping back from month 1 wraps to month 12 of the previous year.
        if (mSelectMonth > 1) {
            mSelectMonth = mSelectMonth - 1;
        } else {
            mSelectMonth = 12;
            mSelectYear--;
        }
        mDateTv.setText(mSelectYear + "年  " + mSelectMonth + "月");
        mDayList.addAll(DataUtil.getCalendar(mSelectYear, mSelectMonth));
        
        // The default day is flagged again only when the shown month is its month; in any other
        // month nothing is flagged until a day is tapped.
        if (mSelectYear == mDefaultYear && mSelectMonth == mDefaultMonth) {
            for (int i = 0; i < mDayList.size(); i++) {
                if (mDefaultDay == mDayList.get(i).getWeek() && mDayList.get(i).getMonth() == 1) {
                    mDayList.get(i).setFlag(true);
                    break;
                }
            }
        }
        mDateAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_next_month)
    void onNextMonthClicked(View view) {
        mDayList.clear();
        // Month 12 wraps forward to month 1 of the next year.
        if (mSelectMonth < 12) {
            mSelectMonth = mSelectMonth + 1;
        } else {
            mSelectMonth = 1;
            mSelectYear++;
        }
        mDateTv.setText(mSelectYear + "年  " + mSelectMonth + "月");
        mDayList.addAll(DataUtil.getCalendar(mSelectYear, mSelectMonth));
        
        if (mSelectYear == mDefaultYear && mSelectMonth == mDefaultMonth) {
            for (int i = 0; i < mDayList.size(); i++) {
                if (mDefaultDay == mDayList.get(i).getWeek() && mDayList.get(i).getMonth() == 1) {
                    mDayList.get(i).setFlag(true);
                    break;
                }
            }
        }
        mDateAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_last_year)
    void onLastYearClicked(View view) {
        mDayList.clear();
        // Year paging keeps the shown month and rebuilds its days for the new year, which also
        // drops any flag set before the change.
        mSelectYear--;
        mDateTv.setText(mSelectYear + "年  " + mSelectMonth + "月");
        mDayList.addAll(DataUtil.getCalendar(mSelectYear, mSelectMonth));
        
        if (mSelectYear == mDefaultYear && mSelectMonth == mDefaultMonth) {
            for (int i = 0; i < mDayList.size(); i++) {
                if (mDefaultDay == mDayList.get(i).getWeek() && mDayList.get(i).getMonth() == 1) {
                    mDayList.get(i).setFlag(true);
                    break;
                }
            }
        }
        mDateAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_next_year)
    void onNextYearClicked(View view) {
        mDayList.clear();
        mSelectYear++;
        mDateTv.setText(mSelectYear + "年  " + mSelectMonth + "月");
        mDayList.addAll(DataUtil.getCalendar(mSelectYear, mSelectMonth));
        
        if (mSelectYear == mDefaultYear && mSelectMonth == mDefaultMonth) {
            for (int i = 0; i < mDayList.size(); i++) {
                if (mDefaultDay == mDayList.get(i).getWeek() && mDayList.get(i).getMonth() == 1) {
                    mDayList.get(i).setFlag(true);
                    break;
                }
            }
        }
       
        mDateAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClicked(View view) {
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    void onSureClicked(View view) {
        // With no listener, a confirm tap does nothing, not even dismiss the dialog.
        if (listener != null) {
            boolean isSelect = false;
            // The day is taken from the flagged entry rather than mSelectDay, because paging can
            // leave mSelectDay set while no entry is flagged.
            for (int i = 0; i < mDayList.size(); i++) {
                if (mDayList.get(i).isFlag()) {
                    isSelect = true;
                    mSelectDay = mDayList.get(i).getWeek();
                    break;
                }
            }
            if (isSelect) {
                // Example: year Y, month 3, day 5 and time 09:05 give "Y年3月5日  09:05". A
                // single-digit month or day still parses under MM and dd, and the two spaces match
                // the pattern.
                String time = mSelectYear + "年" + mSelectMonth + "月" + mSelectDay + "日  " + mSelectHour + ":" + mSelectMinute;
                long select=getStringToDate(time,"yyyy年MM月dd日  HH:mm");
                // The time must be strictly later than now; the dialog is dismissed before the
                // listener runs.
                if(select>System.currentTimeMillis()){
                    dismiss();
                    listener.onDateSelect(time);
                }else {
                    ToastUtils.show("选择的时间必须大于当前时间");
                }

            } else {
                ToastUtils.show("请选择日期");
            }
        }
    }


    /**
     * Single selection: clears every flag, flags the tapped position, and takes the day number
     * from the bean's getWeek().
     */
    private void notifyDateAdapter(DateBean bean, int position) {
        for (int i = 0; i < mDayList.size(); i++) {
            mDayList.get(i).setFlag(false);
        }
        mDayList.get(position).setFlag(true);
        mSelectDay = bean.getWeek();
        mDateAdapter.notifyDataSetChanged();
    }

    private void checkTimeUI() {
        mTimeShowTv.setText(mSelectHour + ":" + mSelectMinute);
    }

    /**
     * Receives the same text that onSureClicked builds, in the form "Y年M月D日  HH:mm".
     */
    public interface OnDateSelectListener {
        void onDateSelect(String date);
    }

    private long getStringToDate(String dateString, String pattern) {
        // Uses the default locale and time zone, so the result is in the device's zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // If parsing fails, this Date is returned; it was made at the moment of the call, so the
        // strict comparison in onSureClicked cannot pass.
        Date date = new Date();
        try{
            date = dateFormat.parse(dateString);
        } catch(ParseException e){
            e.printStackTrace();
        }
        return date.getTime();
    }
}
