package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;

/**
 * One student of a class as the server sends it. It is stored as JSON in maps and compared, so the fields stay as they are.
 */
public class TaskClassStudentEntity implements Serializable {
    private String id;
    private String name;
    private int index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
