/*
 * Models a homework history list in two levels: each object is one class group, identified by ID
 * and name, holding the homework projects set for it. Gson maps JSON keys to fields through the
 * SerializedName annotations, which here repeat the field names. Because the annotation fixes the
 * key, a Java field can be renamed without changing its JSON key. The select flags are the only
 * unannotated fields and are kept separately for each group and each project.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeWorkHistoryListVO {

    @SerializedName("classGroupName")
    private String classGroupName;
    @SerializedName("classGroupID")
    private String classGroupID;
    @SerializedName("homeWorkProjectModels")
    private List<HomeWorkProjectModelsEntity> homeWorkProjectModels;
    /**
     * Under Gson's default settings this is still written to JSON as "select" and read back if
     * present, and a missing key leaves it false. Setting it does not change the select flags of
     * the projects below.
     */
    private boolean select;

    public String getClassGroupName() {
        return classGroupName;
    }

    public void setClassGroupName(String classGroupName) {
        this.classGroupName = classGroupName;
    }

    public String getClassGroupID() {
        return classGroupID;
    }

    public void setClassGroupID(String classGroupID) {
        this.classGroupID = classGroupID;
    }

    public List<HomeWorkProjectModelsEntity> getHomeWorkProjectModels() {
        return homeWorkProjectModels;
    }

    public void setHomeWorkProjectModels(List<HomeWorkProjectModelsEntity> homeWorkProjectModels) {
        this.homeWorkProjectModels = homeWorkProjectModels;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * One project within a group. Fields absent from the JSON keep their defaults: null for
     * Strings, 0 for rangeType and the dates, and false for select.
     */
    public static class HomeWorkProjectModelsEntity {

        @SerializedName("id")
        private String id;
        @SerializedName("projectName")
        private String projectName;
        @SerializedName("rangeType")
        private int rangeType;
        /**
         * count is held as a String, so arithmetic needs parsing first, and non-numeric text would
         * fail at that parsing step, not during JSON reading.
         */
        @SerializedName("count")
        private String count;
        /**
         * Both dates are raw long values passed through unchanged; this class does no formatting
         * or conversion.
         */
        @SerializedName("createDate")
        private long createDate;
        @SerializedName("modifyDate")
        private long modifyDate;
        /**
         * classGroupIDs and the three name fields each hold all their entries in one String, which
         * nothing here splits.
         */
        @SerializedName("classGroupIDs")
        private String classGroupIDs;
        @SerializedName("classGroupNames")
        private String classGroupNames;
        @SerializedName("tagSubNames")
        private String tagSubNames;
        @SerializedName("learnerNames")
        private String learnerNames;
        private boolean select;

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

        public int getRangeType() {
            return rangeType;
        }

        public void setRangeType(int rangeType) {
            this.rangeType = rangeType;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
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

        public String getTagSubNames() {
            return tagSubNames;
        }

        public void setTagSubNames(String tagSubNames) {
            this.tagSubNames = tagSubNames;
        }

        public String getLearnerNames() {
            return learnerNames;
        }

        public void setLearnerNames(String learnerNames) {
            this.learnerNames = learnerNames;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
