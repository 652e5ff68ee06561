/*
 * Holds one academic classification as four strings: an ID, a code, a name and a stage ID. There
 * is no validation and no default, so each field reads null until its setter is called, and the
 * class adds nothing beyond its accessors.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

public class TeacherClassification {
    private String classificationID;
    private String acadClasfCode;
    private String acadClasfName;
    private String acadStageID;

    public String getClassificationID() {
        return classificationID;
    }

    public void setClassificationID(String classificationID) {
        this.classificationID = classificationID;
    }

    public String getAcadClasfCode() {
        return acadClasfCode;
    }

    public void setAcadClasfCode(String acadClasfCode) {
        this.acadClasfCode = acadClasfCode;
    }

    public String getAcadClasfName() {
        return acadClasfName;
    }

    public void setAcadClasfName(String acadClasfName) {
        this.acadClasfName = acadClasfName;
    }

    public String getAcadStageID() {
        return acadStageID;
    }

    public void setAcadStageID(String acadStageID) {
        this.acadStageID = acadStageID;
    }
}
