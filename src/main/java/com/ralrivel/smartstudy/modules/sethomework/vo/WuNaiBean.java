/*
 * Wraps a list of class homework summaries; the accessors are named getWunailist and setWunailist
 * but read and write the package-private homeworkList field.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import java.util.List;

public class WuNaiBean {
     List<TeacherClassesHomeworkResponseModel> homeworkList;

    public List<TeacherClassesHomeworkResponseModel> getWunailist() {
        return homeworkList;
    }

    public void setWunailist(List<TeacherClassesHomeworkResponseModel> homeworkList) {
        this.homeworkList = homeworkList;
    }
}
