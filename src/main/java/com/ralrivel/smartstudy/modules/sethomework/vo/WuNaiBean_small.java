/*
 * Describes one published homework item: its title, category, answer mode, recurrence pattern,
 * start, end and creation times, class-group ID string, publishing range, counts of paid, unpaid
 * and edited submissions, and delete and mark flags. Fields and accessors are interleaved rather
 * than grouped, but every private field has a getter and a setter that only store or return the
 * value. Nothing here checks values or converts the long time fields, so any int or long is
 * accepted as given.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

public class WuNaiBean_small {

    private int paidCount;

    /**
     * 作业标题
     */
    private String projectName;

    /**
     * 作业类别ID
     */
    private String projectCategoryID;

    /**
     * 类别名值
     */
    private String categoryName;

    private int answerMode;

    /**
     * isMark is declared further down with the other undocumented fields; this returns it
     * unchanged, and 0 when it was never set.
     */
    public int getIsMark() {
        return isMark;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    /**
     * 周，天，自定义
     */
    private int pattern;

    /**
     * subTitle, learnerNames and tagSubNames are plain Strings declared further down; they stay
     * null until set.
     */
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLearnerNames() {
        return learnerNames;
    }

    public void setLearnerNames(String learnerNames) {
        this.learnerNames = learnerNames;
    }

    public String getTagSubNames() {
        return tagSubNames;
    }

    public void setTagSubNames(String tagSubNames) {
        this.tagSubNames = tagSubNames;
    }

    private int isMark;
    private String subTitle;
    private String learnerNames;
    private String tagSubNames;

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    /**
     * endTime is a raw long; no unit conversion or ordering against startTime is done here.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 结束时间
     */
    private long endTime;


    private String id;



    /**
     * id is the only identifier of the item in this class and is returned exactly as stored.
     */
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

    public String getProjectCategoryID() {
        return projectCategoryID;
    }

    public void setProjectCategoryID(String projectCategoryID) {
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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * The class-group IDs are kept as one String; this class never splits it into separate IDs.
     */
    public String getClassGroupIDs() {
        return classGroupIDs;
    }

    public void setClassGroupIDs(String classGroupIDs) {
        this.classGroupIDs = classGroupIDs;
    }

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 创建时间
     */
    private long createDate;

    /**
     * 班级ID串
     */
    private String classGroupIDs;


    /**
     * unpaidCount is stored apart from paidCount and editedCount; no total or completion figure is
     * derived from them here.
     */
    public int getUnpaidCount() {
        return unpaidCount;
    }

    public void setUnpaidCount(int unpaidCount) {
        this.unpaidCount = unpaidCount;
    }

    /**
     * 未完成数量
     */
    private int unpaidCount;
    /**
     * 发布范围 1 全部 2常用分组 3自定义分组
     */
    private int rangeType;

    /**
     * The setter stores any int; nothing here limits it to the three range values listed on the
     * field.
     */
    public int getRangeType() {
        return rangeType;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }


    public int getPaidCount() {
        return paidCount;
    }

    public void setPaidCount(int paidCount) {
        this.paidCount = paidCount;
    }

    public int getEditedCount() {
        return editedCount;
    }

    public void setEditedCount(int editedCount) {
        this.editedCount = editedCount;
    }

    /**
     * 已批改数量
     */
    private int editedCount;


    /**
     * 删除标记位
     */
    private int isDelete;

    /**
     * isDelete is an int flag rather than a boolean, so any value can be stored; nothing in this
     * class interprets it.
     */
    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
    /**
     * 退出编辑作业时间
     */
    private long answerTime;

    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }
}
