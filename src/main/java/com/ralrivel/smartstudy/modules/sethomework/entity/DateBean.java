package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;

/**
 * One calendar cell: week is the day of the month, month is 0 for the previous month, 1 for the shown month, 2 for the next; flag marks the selection.
 */
public class DateBean implements Serializable {
    private int week;
    private int month;
    private boolean flag;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
