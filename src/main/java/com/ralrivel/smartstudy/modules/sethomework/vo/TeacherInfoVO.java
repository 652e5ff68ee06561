/*
 * Teacher data response holding the id, name, subject names, image address, school name and the
 * list of classes taught. It does not implement Serializable, so it cannot be passed as a
 * Serializable extra as it stands.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import com.ralrivel.smartstudy.modules.sethomework.entity.TeacherKlass;

import java.util.List;

/**
 * Data of the teacher info request (getteacherinfo): the logged-in teacher and the classes taught.
 */
public class TeacherInfoVO {
    private String id;
    private String name;
    /**
     * Held as a single string rather than a list.
     */
    private String subjectNames;
    /**
     * Image address kept as a plain string; it is not parsed or checked here.
     */
    private String imageURL;
    private String schoolName;
    /**
     * Each element holds only a class name; the list stays null until set.
     */
    private List<TeacherKlass> teacherClasses;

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

    public String getSubjectNames() {
        return subjectNames;
    }

    public void setSubjectNames(String subjectNames) {
        this.subjectNames = subjectNames;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public List<TeacherKlass> getTeacherClasses() {
        return teacherClasses;
    }

    public void setTeacherClasses(List<TeacherKlass> teacherClasses) {
        this.teacherClasses = teacherClasses;
    }
}
