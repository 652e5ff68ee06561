/*
 * One subject in the selection tree. Name, id and checked come from the constructor, only checked
 * can change afterwards, and the grades are attached later through the setter.
 */
package com.ralrivel.smartstudy.modules.perfectinformation.model;

import java.util.List;

/**
 * One subject the teacher can choose, with the grades offered for it.
 */
public class PerfectinformationEntry {
    private String subjectName;
    private String id;
    private boolean checked;
    /**
     * Holds GrageInformationEntry items. It is null until setClassInformationEntryList runs, and
     * the getter returns that same list object.
     */
    private List<GrageInformationEntry> classInformationEntryList;

    public PerfectinformationEntry(String subjectName, String id, boolean checked) {
        this.subjectName = subjectName;
        this.id = id;
        this.checked = checked;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<GrageInformationEntry> getClassInformationEntryList() {
        return classInformationEntryList;
    }

    public void setClassInformationEntryList(List<GrageInformationEntry> classInformationEntryList) {
        this.classInformationEntryList = classInformationEntryList;
    }
}
