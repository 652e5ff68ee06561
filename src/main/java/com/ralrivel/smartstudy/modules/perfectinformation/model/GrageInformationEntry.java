/*
 * Mutable node of the subject, grade and class tree: one grade with an id, a name, a checked flag
 * and two child lists, its classes and its teaching aids.
 */
package com.ralrivel.smartstudy.modules.perfectinformation.model;

import java.util.List;

/**
 * One grade of a subject, with its classes and teaching aids.
 */
public class GrageInformationEntry {
    private String id;
    private String name;
    /**
     * Selection flag; it is false until setChecked is called.
     */
    private boolean checked;
    /**
     * Both lists stay null until their setters run. The getters return the same list objects, so
     * changes made through them change this entry.
     */
    private List<ClassInformationEntry> classInformationEntries;
    private List<TeachingAidsEntry> teachingAidsEntries;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ClassInformationEntry> getClassInformationEntries() {
        return classInformationEntries;
    }

    public void setClassInformationEntries(List<ClassInformationEntry> classInformationEntries) {
        this.classInformationEntries = classInformationEntries;
    }

    public List<TeachingAidsEntry> getTeachingAidsEntries() {
        return teachingAidsEntries;
    }

    public void setTeachingAidsEntries(List<TeachingAidsEntry> teachingAidsEntries) {
        this.teachingAidsEntries = teachingAidsEntries;
    }
}
