/*
 * Serializable holder for one group of a class: its id and name, a separate student count, the
 * student list, and a map of students keyed by string.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A student group of a class. studentMap is built on the client: key student id, value the student as JSON.
 */
public class TaskClassGroupEntity implements Serializable {
    private String id;
    private String groupName;
    /**
     * Stored on its own; nothing here keeps it equal to the size of students.
     */
    private int studentsCount;
    private List<TaskClassStudentEntity> students;
    /**
     * Starts as an empty HashMap, so callers can add to it without a null check until
     * setStudentMap replaces it; the setter stores whatever map it is given, null included.
     */
    private Map<String, String> studentMap = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getStudentsCount() {
        return studentsCount;
    }

    public void setStudentsCount(int studentsCount) {
        this.studentsCount = studentsCount;
    }

    public List<TaskClassStudentEntity> getStudents() {
        return students;
    }

    public void setStudents(List<TaskClassStudentEntity> students) {
        this.students = students;
    }

    public Map<String, String> getStudentMap() {
        return studentMap;
    }

    public void setStudentMap(Map<String, String> studentMap) {
        this.studentMap = studentMap;
    }
}
