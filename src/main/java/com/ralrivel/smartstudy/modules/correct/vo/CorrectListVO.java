/*
 * Holds the homework list response: three counts of homework by state, plus a nested
 * HomeWorkEntity with a total and a list of CorrectListItemEntity items. Gson's @SerializedName
 * ties each field to the JSON key of that exact text, so renaming a Java field does not change the
 * key it reads. The counts are primitive ints, so a key missing from the JSON leaves them at 0,
 * while a missing homeWork object leaves the field null.
 */
package com.ralrivel.smartstudy.modules.correct.vo;

import com.ralrivel.smartstudy.modules.correct.entity.CorrectListItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CorrectListVO {
    /**
     paidCount (integer, optional): 已付费的作业数 ,
     waitEditCount (integer, optional): 待批阅的作业数 ,
     editedCount (integer, optional): 已批阅的作业数
     */
    @SerializedName("paidCount")
    private int paidCount;
    @SerializedName("waitEditCount")
    private int waitEditCount;
    @SerializedName("editedCount")
    private int editedCount;
    @SerializedName("homeWork")
    private HomeWorkEntity homeWork;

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

    public int getEditedCount() {
        return editedCount;
    }

    public void setEditedCount(int editedCount) {
        this.editedCount = editedCount;
    }

    public HomeWorkEntity getHomeWork() {
        return homeWork;
    }

    public void setHomeWork(HomeWorkEntity homeWork) {
        this.homeWork = homeWork;
    }

    /**
     * Keeps the total and the item list together as one JSON object; nothing here keeps totalCount
     * equal to items.size(), so code that pages through items should read totalCount for the
     * overall number.
     */
    public static class HomeWorkEntity {

        @SerializedName("totalCount")
        private int totalCount;//作业总数
        /**
         * Stays null when the JSON has no items key, so callers must check before iterating.
         */
        @SerializedName("items")
        private List<CorrectListItemEntity> items;

        public List<CorrectListItemEntity> getItems() {
            return items;
        }

        public void setItems(List<CorrectListItemEntity> items) {
            this.items = items;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
