/*
 * Mutable pair of a school's display name and its code; both start null and change only through
 * the setters.
 */
package com.ralrivel.smartstudy.student.modules.home.bean;

/**
 * 学校（推荐学校与搜索结果）
 */
public class RecommendSchoolEntity {
    private String schoolName;
    private String schoolCode;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }
}
