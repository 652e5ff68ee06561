/*
 * Plain holder for a subject's display name and its ID string, both unchecked and null until set.
 */
package com.ralrivel.smartstudy.student.entity;

/**
 * 学科：name为学科名称，value为学科ID
 */
public class Subject {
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
