/*
 * Name and value strings for one dropdown entry; neither is checked, and both stay null until the
 * setters run.
 */
package com.ralrivel.smartstudy.student.modules.home.bean;

/**
 * 下拉数据项（学科、作业类型）：name为显示文字，value为ID
 */
public class SubjectModel {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
