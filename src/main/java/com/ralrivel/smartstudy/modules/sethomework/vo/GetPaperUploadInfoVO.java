/*
 * Holds the upload state of a paper: URLs for the paper and answer files, a re-upload flag, the
 * chosen category code, the file names, a sharing method and the list of categories to choose
 * from. Unset values keep Java defaults: false, 0, or null.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import java.util.List;

public class GetPaperUploadInfoVO {
    private String fileUrl;
    private String answerFileUrl;
    /**
     * Defaults to false when never set or absent from the source data.
     */
    private boolean reUploadFlag;
    private String categoryCode;
    private String paperName;
    private String paperAnswerName;
    /**
     * A plain int code with no checking here; it reads 0 until set.
     */
    private int sharingMethod;
    private List<CategoryItemBean> categoryList;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getAnswerFileUrl() {
        return answerFileUrl;
    }

    public void setAnswerFileUrl(String answerFileUrl) {
        this.answerFileUrl = answerFileUrl;
    }

    public boolean isReUploadFlag() {
        return reUploadFlag;
    }

    public void setReUploadFlag(boolean reUploadFlag) {
        this.reUploadFlag = reUploadFlag;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperAnswerName() {
        return paperAnswerName;
    }

    public void setPaperAnswerName(String paperAnswerName) {
        this.paperAnswerName = paperAnswerName;
    }

    public int getSharingMethod() {
        return sharingMethod;
    }

    public void setSharingMethod(int sharingMethod) {
        this.sharingMethod = sharingMethod;
    }

    /**
     * Returns the stored list reference directly; it is null until set.
     */
    public List<CategoryItemBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryItemBean> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Pairs a category code with its display name; this class's categoryCode is a separate field
     * from the outer one, and nothing here links the two.
     */
    public static class CategoryItemBean {
        private String categoryCode;
        private String categoryName;

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
