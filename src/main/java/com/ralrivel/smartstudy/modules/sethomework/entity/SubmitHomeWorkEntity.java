/*
 * Carries everything needed to deploy one homework as plain fields. These cover the project name
 * and category, durations, range and submit type, the clock-in schedule (type, week days,
 * interval), answer mode and time, mode, score, start and end time as strings, and a list of
 * ItemRelationListEntity. Each relation holds three ID strings, an item type, a remark, a work
 * file path, voice clips, attached files, and references into item bundles through
 * ItemBundleModelListEntity. Nothing here checks or links the fields, and every nested type
 * implements Serializable.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The homework to deploy. submitType and score start at -1, meaning not set.
 */
public class SubmitHomeWorkEntity implements Serializable {
    private String projectName;
    /**
     * projectCategoryID is a String id kept separate from projectName; neither is checked for null
     * or empty here.
     */
    private String projectCategoryID;
    /**
     * Like every int field except submitType and score, recDuration starts at Java's default 0, so
     * 0 cannot be told apart from never set.
     */
    private int recDuration;
    private String rangeType;
    /**
     * Starting at -1 keeps "unset" apart from a submitType that was set to 0.
     */
    private int submitType = -1;
    private int clockInType;
    /**
     * Null until set. Its elements are Integers, the same type as the day-number keys that
     * SelectClockInWeekDialog hands its listener, so those keys can be copied in directly.
     */
    private List<Integer> weekDays;
    private int intervalDays;
    private int answerMode;
    private int answerTime;
    private int mode;
    private int score = -1;
    /**
     * startTime and endTime are free strings; no format is parsed or checked in this class.
     */
    private String startTime;
    private String endTime;
    /**
     * Null until set, unlike the lists in HomeWorkContentRemarkEntity, which start empty.
     */
    private List<ItemRelationListEntity> itemRelationList;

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

    public int getRecDuration() {
        return recDuration;
    }

    public void setRecDuration(int recDuration) {
        this.recDuration = recDuration;
    }

    public String getRangeType() {
        return rangeType;
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public int getClockInType() {
        return clockInType;
    }

    public void setClockInType(int clockInType) {
        this.clockInType = clockInType;
    }

    public List<Integer> getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(List<Integer> weekDays) {
        this.weekDays = weekDays;
    }

    public int getIntervalDays() {
        return intervalDays;
    }

    public void setIntervalDays(int intervalDays) {
        this.intervalDays = intervalDays;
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

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<ItemRelationListEntity> getItemRelationList() {
        return itemRelationList;
    }

    public void setItemRelationList(List<ItemRelationListEntity> itemRelationList) {
        this.itemRelationList = itemRelationList;
    }

    /**
     * One relation of the homework. The three ID fields are single Strings, so a set of IDs must
     * be packed into one string by the caller, and no separator is fixed here.
     */
    public static class ItemRelationListEntity implements Serializable {
        private String classGroupIDs;
        private String tagSubIDs;
        private String learnerIDs;
        /**
         * itemType is an int code with no values defined here.
         */
        private int itemType;
        private String remark;
        /**
         * workFilePath is a single path string, unlike the lists of voice clips and attachments
         * beside it.
         */
        private String workFilePath;
        /**
         * The voice clips, attached files and bundle references are each null until set.
         */
        private List<VoicesFileListEntity> voicesFileList;
        private List<AppendsFileEntity> appendsFileList;
        private List<ItemBundleModelListEntity> itemBundleModelList;

        public String getClassGroupIDs() {
            return classGroupIDs;
        }

        public void setClassGroupIDs(String classGroupIDs) {
            this.classGroupIDs = classGroupIDs;
        }

        public String getTagSubIDs() {
            return tagSubIDs;
        }

        public void setTagSubIDs(String tagSubIDs) {
            this.tagSubIDs = tagSubIDs;
        }

        public String getLearnerIDs() {
            return learnerIDs;
        }

        public void setLearnerIDs(String learnerIDs) {
            this.learnerIDs = learnerIDs;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getWorkFilePath() {
            return workFilePath;
        }

        public void setWorkFilePath(String workFilePath) {
            this.workFilePath = workFilePath;
        }

        public List<VoicesFileListEntity> getVoicesFileList() {
            return voicesFileList;
        }

        public void setVoicesFileList(List<VoicesFileListEntity> voicesFileList) {
            this.voicesFileList = voicesFileList;
        }

        public List<AppendsFileEntity> getAppendsFileList() {
            return appendsFileList;
        }

        public void setAppendsFileList(List<AppendsFileEntity> appendsFileList) {
            this.appendsFileList = appendsFileList;
        }

        public List<ItemBundleModelListEntity> getItemBundleModelList() {
            return itemBundleModelList;
        }

        public void setItemBundleModelList(List<ItemBundleModelListEntity> itemBundleModelList) {
            this.itemBundleModelList = itemBundleModelList;
        }

        /**
         * Holds only path and second, without the File and play flag of
         * HomeWorkContentRemarkEntity.VoicesFileEntity, so converting from that type drops those
         * two.
         */
        public static class VoicesFileListEntity implements Serializable {
            private String path;
            private int second;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getSecond() {
                return second;
            }

            public void setSecond(int second) {
                this.second = second;
            }
        }
        /**
         * Nested inside ItemRelationListEntity, so it is referred to as
         * ItemRelationListEntity.AppendsFileEntity and does not clash with the like-named class in
         * HomeWorkContentRemarkEntity.
         */
        public static class AppendsFileEntity implements Serializable {
            private String name;
            private String path;
            private String suffix;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getSuffix() {
                return suffix;
            }

            public void setSuffix(String suffix) {
                this.suffix = suffix;
            }
        }
        /**
         * Points at one item bundle by itemBundleID. itemBundleItemIDs is one string for the
         * chosen items of that bundle, so a single entry can name many items.
         */
        public static class ItemBundleModelListEntity implements Serializable {
            private String itemBundleID;
            private String itemBundleItemIDs;

            public String getItemBundleID() {
                return itemBundleID;
            }

            public void setItemBundleID(String itemBundleID) {
                this.itemBundleID = itemBundleID;
            }

            public String getItemBundleItemIDs() {
                return itemBundleItemIDs;
            }

            public void setItemBundleItemIDs(String itemBundleItemIDs) {
                this.itemBundleItemIDs = itemBundleItemIDs;
            }
        }
    }
}
