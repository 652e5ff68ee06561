/*
 * Describes one question bundle, as Gson maps it from JSON: its identifiers, titles, type, file
 * paths, status, score and the list of its question entries. The fields are filled either by Gson
 * or through the setters, and read back through the getters. No value is derived or checked. The
 * question list comes from the JSON key itemBundleItemModelList and not from the field name. JSON
 * keys that are missing leave int fields at 0 and object fields at null.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 题单信息的实体类
 */
public class PaperInfoVO {

    /**
     * 题单的ID
     */
    private String id;

    /**
     * 试题的ID
     */
    private String itemBundleID;

    /**
     * 试题的ID，以逗号分隔
     */
    private String itemBundleItemIDs;

    /**
     * 试题的类型(0：作业；1：考试)
     */
    private int itemBundleType;

    /**
     * 题单的编码
     */
    private String itemBundleCode;

    /**
     * 题单的中文标题
     */
    private String itemBundleNameCN;

    /**
     * 题单的中文短标题
     */
    private String itemBundleShortNameCN;

    /**
     * 题单的分类ID
     */
    private String itemBundleCategoryID;

    /**
     * 试卷文件
     */
    private String officePaperFilePath;

    /**
     * 答案文件
     */
    private String officeAnswerFilePath;

    /**
     * 试卷状态
     */
    private int examPaperStatus;

    /**
     * 积分
     */
    private int score;

    /**
     * Gson reads and writes this field under the JSON key itemBundleItemModelList. Renaming the
     * Java field does not change the mapping, but editing the annotation value does.
     */
    @SerializedName("itemBundleItemModelList")
    private List<QuestionItemBean> questionList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemBundleID() {
        return itemBundleID;
    }

    public void setItemBundleID(String itemBundleID) {
        this.itemBundleID = itemBundleID;
    }

    /**
     * Returns the raw comma-separated string unchanged. Nothing in this class splits it into
     * separate IDs.
     */
    public String getItemBundleItemIDs() {
        return itemBundleItemIDs;
    }

    public void setItemBundleItemIDs(String itemBundleItemIDs) {
        this.itemBundleItemIDs = itemBundleItemIDs;
    }

    /**
     * When the JSON has no itemBundleType key, Gson leaves this int at 0, which the field comment
     * lists as homework. A response without the key therefore reads as homework, not as an exam.
     */
    public int getItemBundleType() {
        return itemBundleType;
    }

    public void setItemBundleType(int itemBundleType) {
        this.itemBundleType = itemBundleType;
    }

    public String getItemBundleCode() {
        return itemBundleCode;
    }

    public void setItemBundleCode(String itemBundleCode) {
        this.itemBundleCode = itemBundleCode;
    }

    public String getItemBundleNameCN() {
        return itemBundleNameCN;
    }

    public void setItemBundleNameCN(String itemBundleNameCN) {
        this.itemBundleNameCN = itemBundleNameCN;
    }

    public String getItemBundleShortNameCN() {
        return itemBundleShortNameCN;
    }

    public void setItemBundleShortNameCN(String itemBundleShortNameCN) {
        this.itemBundleShortNameCN = itemBundleShortNameCN;
    }

    public String getItemBundleCategoryID() {
        return itemBundleCategoryID;
    }

    public void setItemBundleCategoryID(String itemBundleCategoryID) {
        this.itemBundleCategoryID = itemBundleCategoryID;
    }

    public String getOfficePaperFilePath() {
        return officePaperFilePath;
    }

    public void setOfficePaperFilePath(String officePaperFilePath) {
        this.officePaperFilePath = officePaperFilePath;
    }

    public String getOfficeAnswerFilePath() {
        return officeAnswerFilePath;
    }

    public void setOfficeAnswerFilePath(String officeAnswerFilePath) {
        this.officeAnswerFilePath = officeAnswerFilePath;
    }

    /**
     * examPaperStatus is a primitive int, so an absent value cannot be told apart from a status of
     * 0.
     */
    public int getExamPaperStatus() {
        return examPaperStatus;
    }

    public void setExamPaperStatus(int examPaperStatus) {
        this.examPaperStatus = examPaperStatus;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Returns the same list reference Gson stored. It is null when the JSON had no
     * itemBundleItemModelList key.
     */
    public List<QuestionItemBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionItemBean> questionList) {
        this.questionList = questionList;
    }

    /**
     * One entry of questionList, filled by Gson from each element of itemBundleItemModelList, with
     * JSON keys that match the field names.
     */
    public static class QuestionItemBean {
        private String itemBundleSubNameCN;
        /**
         * number is kept as text and never parsed here. sequence is the int field available for
         * numeric ordering.
         */
        private String number;
        private String bundleSubID;
        /**
         * A primitive int that defaults to 0 when the JSON element omits it, so several entries
         * can share sequence 0.
         */
        private int sequence;

        public String getItemBundleSubNameCN() {
            return itemBundleSubNameCN;
        }

        public void setItemBundleSubNameCN(String itemBundleSubNameCN) {
            this.itemBundleSubNameCN = itemBundleSubNameCN;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getBundleSubID() {
            return bundleSubID;
        }

        public void setBundleSubID(String bundleSubID) {
            this.bundleSubID = bundleSubID;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }
    }
}
