/*
 * Maps one correction list entry from JSON through Gson, with each @SerializedName fixing the JSON
 * key so a Java field can be renamed without breaking parsing. Values are kept exactly as
 * received: identifiers, name lists and count are strings, the three time values are longs, and
 * the status tallies are ints. No method converts, checks or links one field to another. A key
 * missing from the JSON leaves its field at 0 or null.
 */
package com.ralrivel.smartstudy.modules.correct.entity;

import com.google.gson.annotations.SerializedName;

public class CorrectListItemEntity {
    @SerializedName("rootItemID")
    private String rootItemID;
    @SerializedName("id")
    private String id;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("projectName")
    private String projectName;
    /**
     * Kept as one String; this class never splits it into separate IDs.
     */
    @SerializedName("stageIDs")
    private String stageIDs;
    /**
     * rangeType, pattern, projectCategoryID and answerMode are raw int codes stored without any
     * range check.
     */
    @SerializedName("rangeType")
    private int rangeType;
    @SerializedName("pattern")
    private int pattern;
    @SerializedName("projectCategoryID")
    private int projectCategoryID;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("answerMode")
    private int answerMode;
    @SerializedName("answerTime")
    private int answerTime;
    /**
     * startTime and endTime are longs, so values beyond the int range fit; this class neither
     * converts nor orders them, so nothing here checks that the start comes before the end.
     */
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("recDuration")
    private int recDuration;
    /**
     * Unlike the int tallies further down, this count is a String, so it has to be parsed before
     * it can take part in any arithmetic.
     */
    @SerializedName("count")
    private String count;
    /**
     * Group IDs and group names arrive as two separate strings; nothing here keeps the entries of
     * one in line with the other.
     */
    @SerializedName("classGroupIDs")
    private String classGroupIDs;
    @SerializedName("classGroupNames")
    private String classGroupNames;
    /**
     * Same pairing as the class group fields: IDs and names held apart, with no check that they
     * match.
     */
    @SerializedName("tagSubIDs")
    private String tagSubIDs;
    @SerializedName("tagSubNames")
    private String tagSubNames;
    /**
     * Learner IDs and names follow the same pattern of two unlinked strings.
     */
    @SerializedName("learnerIDs")
    private String learnerIDs;
    @SerializedName("learnerNames")
    private String learnerNames;
    /**
     * These four tallies are plain ints with no relation enforced among them; when unset, each
     * reads 0.
     */
    @SerializedName("unpaidCount")
    private int unpaidCount;
    @SerializedName("paidCount")
    private int paidCount;
    @SerializedName("editedCount")
    private int editedCount;
    @SerializedName("waitEditCount")
    private int waitEditCount;

    private int isMark;

    /**
     * A long like startTime and endTime, kept as received without conversion.
     */
    @SerializedName("modifyDate")
    private long modifyDate;

    public int getEditedCount() {

        return editedCount;
    }

    public void setEditedCount(int editedCount) {
        this.editedCount = editedCount;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public int getIsMark() {
        return isMark;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRootItemID() {
        return rootItemID;
    }

    public void setRootItemID(String rootItemID) {
        this.rootItemID = rootItemID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getStageIDs() {
        return stageIDs;
    }

    public void setStageIDs(String stageIDs) {
        this.stageIDs = stageIDs;
    }

    public int getRangeType() {
        return rangeType;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public int getProjectCategoryID() {
        return projectCategoryID;
    }

    public void setProjectCategoryID(int projectCategoryID) {
        this.projectCategoryID = projectCategoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getAnswerMode() {
        return answerMode;
    }

    public void setAnswerMode(int answerMode) {
        this.answerMode = answerMode;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getRecDuration() {
        return recDuration;
    }

    public void setRecDuration(int recDuration) {
        this.recDuration = recDuration;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getClassGroupIDs() {
        return classGroupIDs;
    }

    public void setClassGroupIDs(String classGroupIDs) {
        this.classGroupIDs = classGroupIDs;
    }

    public String getClassGroupNames() {
        return classGroupNames;
    }

    public void setClassGroupNames(String classGroupNames) {
        this.classGroupNames = classGroupNames;
    }

    public String getTagSubIDs() {
        return tagSubIDs;
    }

    public void setTagSubIDs(String tagSubIDs) {
        this.tagSubIDs = tagSubIDs;
    }

    public String getTagSubNames() {
        return tagSubNames;
    }

    public void setTagSubNames(String tagSubNames) {
        this.tagSubNames = tagSubNames;
    }

    public String getLearnerIDs() {
        return learnerIDs;
    }

    public void setLearnerIDs(String learnerIDs) {
        this.learnerIDs = learnerIDs;
    }

    public String getLearnerNames() {
        return learnerNames;
    }

    public void setLearnerNames(String learnerNames) {
        this.learnerNames = learnerNames;
    }

    public int getUnpaidCount() {
        return unpaidCount;
    }

    public void setUnpaidCount(int unpaidCount) {
        this.unpaidCount = unpaidCount;
    }

    public int getPaidCount() {
        return paidCount;
    }

    public void setPaidCount(int paidCount) {
        this.paidCount = paidCount;
    }

    public int getWaitEditCount() {
        return waitEditCount;
    }

    public void setWaitEditCount(int waitEditCount) {
        this.waitEditCount = waitEditCount;
    }
}
