package com.ralrivel.smartstudy.modules.sethomework.utils;

import com.ralrivel.smartstudy.modules.sethomework.entity.DateBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Calendar helpers for the date picker.
 */
public class DataUtil {

    /**
     * The cells of a month view, whole weeks from Sunday to Saturday: the last days of the month
     * before (month 0), every day of the month (month 1) and the first days of the month after
     * (month 2). week holds the day of the month.
     *
     * @param year  the year
     * @param month the month, 1 to 12
     */
    public static List<DateBean> getCalendar(int year, int month) {
        List<DateBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, -1);
        int lastMonthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = firstWeekDay - 1; i >= 0; i--) {
            list.add(newDateBean(lastMonthDays - i, 0));
        }
        for (int i = 1; i <= days; i++) {
            list.add(newDateBean(i, 1));
        }
        int next = 1;
        while (list.size() % 7 != 0) {
            list.add(newDateBean(next++, 2));
        }
        return list;
    }

    private static DateBean newDateBean(int day, int month) {
        DateBean bean = new DateBean();
        bean.setWeek(day);
        bean.setMonth(month);
        return bean;
    }
}
