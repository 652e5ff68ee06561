/*
 * Serializable cell of a time picker that carries a number, whether it is selected, and a type
 * code telling hours from minutes.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;

/**
 * An hour (type 1) or minute (type 2) of the time picker.
 */
public class TimeEntity implements Serializable {
    private int time;
    /**
     * Plain flag; nothing here keeps only one cell selected.
     */
    private boolean select;
    private int type;

    public TimeEntity() {
    }

    /**
     * Fills all three fields at once; the class does not check that time fits the range of its
     * type.
     */
    public TimeEntity(int time, boolean select, int type) {
        this.time = time;
        this.select = select;
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
