/*
 * Serializable row for a class: two identifiers, a name, a student count, a minute total and a
 * selection flag.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import java.io.Serializable;

/**
 * A class the teacher manages, with the minutes of homework it has today.
 */
public class TaskAllClassVO implements Serializable {
    /**
     * Two separate string ids are kept, id and classID; this class does not relate them to each
     * other.
     */
    private String id;
    private String classID;
    private String className;
    private int studentNumber;
    /**
     * Whole minutes as an int; no unit conversion happens here.
     */
    private int minute;
    /**
     * Selection state lives on the row itself, so a list of these rows carries which classes are
     * chosen.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(int studentNumber) {
        this.studentNumber = studentNumber;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
