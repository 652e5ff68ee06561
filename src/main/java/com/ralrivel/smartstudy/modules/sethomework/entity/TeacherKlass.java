package com.ralrivel.smartstudy.modules.sethomework.entity;

/**
 * One class the teacher teaches, as listed in teacherClasses of the teacher info.
 */
public class TeacherKlass {
    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
