/*
 * Mutable event payload for the home screen's message bus: title names the event kind, and the
 * other fields are filled as a sender needs. Nothing here ties fields to titles or checks them, so
 * an unset String, list or map reads as null and count reads as zero.
 */
package com.ralrivel.smartstudy.student.modules.home.vo;

import com.ralrivel.smartstudy.student.modules.home.bean.HomeTaskItemModel;
import com.ralrivel.smartstudy.student.modules.home.bean.SubjectModel;

import java.util.List;
import java.util.Map;

/**
 * 首页消息总线事件：订阅者按title区分事件
 */
public class EventBusVo {
    private String title;
    /**
     * The accessors for mId are named getmId and setmId, after the field.
     */
    private String mId;
    private String projectCategoryID;
    private String completionStatus;
    private String masterDegree;
    private int count;
    /**
     * Holds HomeTaskItemModel.Items entries by reference; the getter returns the same list that
     * was set.
     */
    private List<HomeTaskItemModel.Items> homeTaskItemModels;
    private String adType;
    /**
     * Stores the SubjectModel list as passed, so a sender's later changes are visible to
     * receivers.
     */
    private List<SubjectModel> subjectModels;
    /**
     * Nested map from a key to a list of string-to-string maps, stored and returned as given with
     * no copy.
     */
    private Map<String, List<Map<String, String>>> typeList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getProjectCategoryID() {
        return projectCategoryID;
    }

    public void setProjectCategoryID(String projectCategoryID) {
        this.projectCategoryID = projectCategoryID;
    }

    public String getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(String completionStatus) {
        this.completionStatus = completionStatus;
    }

    public String getMasterDegree() {
        return masterDegree;
    }

    public void setMasterDegree(String masterDegree) {
        this.masterDegree = masterDegree;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<HomeTaskItemModel.Items> getHomeTaskItemModels() {
        return homeTaskItemModels;
    }

    public void setHomeTaskItemModels(List<HomeTaskItemModel.Items> homeTaskItemModels) {
        this.homeTaskItemModels = homeTaskItemModels;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public List<SubjectModel> getSubjectModels() {
        return subjectModels;
    }

    public void setSubjectModels(List<SubjectModel> subjectModels) {
        this.subjectModels = subjectModels;
    }

    public Map<String, List<Map<String, String>>> getTypeList() {
        return typeList;
    }

    public void setTypeList(Map<String, List<Map<String, String>>> typeList) {
        this.typeList = typeList;
    }
}
