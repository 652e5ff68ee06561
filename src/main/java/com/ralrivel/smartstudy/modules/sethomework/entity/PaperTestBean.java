/*
 * Holds one test paper's list data as plain fields with getters and setters and no logic. Text
 * fields carry the id, the Chinese name, the image URL, the difficulty and category names, and the
 * creator's name and id. Int fields carry the score, the count, the sharing method and two status
 * values, and createDate is a long.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;

/**
 * A test paper of the paper library.
 */
public class PaperTestBean implements Serializable {
    private String id;
    private String itemBundleNameCN;
    private String imgUrl;
    /**
     * score and count are plain ints and stay 0 until set.
     */
    private int score;
    private int count;
    private String difficultyLevelName;
    private String categoryName;
    /**
     * sharingMethod, added and examPaperStatus are int codes whose values are not defined in this
     * class; check them against the code that sets them before adding a case.
     */
    private int sharingMethod;
    /**
     * createByName is for display, while createBy holds a separate identifier; the two are set
     * independently.
     */
    private String createByName;
    private String createBy;
    /**
     * Stored as a long, with no unit or format fixed here.
     */
    private long createDate;
    private int added;
    private int examPaperStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemBundleNameCN() {
        return itemBundleNameCN;
    }

    public void setItemBundleNameCN(String itemBundleNameCN) {
        this.itemBundleNameCN = itemBundleNameCN;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDifficultyLevelName() {
        return difficultyLevelName;
    }

    public void setDifficultyLevelName(String difficultyLevelName) {
        this.difficultyLevelName = difficultyLevelName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getSharingMethod() {
        return sharingMethod;
    }

    public void setSharingMethod(int sharingMethod) {
        this.sharingMethod = sharingMethod;
    }

    public String getCreateByName() {
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getAdded() {
        return added;
    }

    public void setAdded(int added) {
        this.added = added;
    }

    public int getExamPaperStatus() {
        return examPaperStatus;
    }

    public void setExamPaperStatus(int examPaperStatus) {
        this.examPaperStatus = examPaperStatus;
    }
}
