/*
 * Holds a list of study items as plain data, with a total count and a message alongside the list.
 * Every member is a private field with a setter that stores the given value and a getter that
 * returns it unchanged. Nothing is checked or copied, and unset fields keep Java's own zero, false
 * and null. Items is an inner class, and ExtendObject and VoiceUrlList are inner classes of Items,
 * so each instance is tied to an instance of the class around it.
 */
package com.ralrivel.smartstudy.student.modules.home.bean;

import java.util.List;

public class StudyItemModel {
    /**
     * Null until setItems runs; the list object passed in is the one kept and returned, so changes
     * made through either reference are seen by both.
     */
    private List<Items> items;
    /**
     * Set independently of items, so nothing here keeps it equal to items.size(); for example a
     * list of 10 with totalCount 42 is accepted as is. Defaults to 0.
     */
    private int totalCount;
    private String msg;

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Non-static inner class: creating one needs an enclosing StudyItemModel, for example
     * model.new Items(), and each instance keeps a reference to that outer object.
     */
    public class Items {

        private String itemBundleID;

        private String projectName;
        private String projectID;
        private String itemID;
        /**
         * Held as a long while endTime below is a String, so the two cannot be compared without
         * converting one of them first.
         */
        private long startTime;
        private String endTime;
        private String endDayOfWeek;
        private String recDuration;
        private String imgUrl;
        private String itemBundleName;

        public String getItemBundleName() {
            return itemBundleName;
        }

        public void setItemBundleName(String itemBundleName) {
            this.itemBundleName = itemBundleName;
        }

        private String introduction;

        private String areaID;

        private String pattern;
        private String itemBundleSectionNameCN;
        /**
         * An int, whereas the similar status values isOvertime and isOverdue are Strings, so
         * checks on them differ: this one defaults to 0, the others to null.
         */
        private int isSubmit;
        private String remark;
        private String itemType;
        private String instructionList;
        private String id;
        private int finishCount;
        private String isOvertime;
        /**
         * Typed as ExtendObject, which declares no members, so a value stored here exposes nothing
         * beyond Object's methods.
         */
        private ExtendObject extendObject;
        private int answerMode;
        /**
         * Stored and returned by reference like the outer items list; null until set.
         */
        private List<String> pictureUrlList;
        private int labelType;
        /**
         * Elements are the inner VoiceUrlList type, each needing an enclosing Items instance.
         */
        private List<VoiceUrlList> voiceUrlList;
        private int buttonType;
        private String homeWorkType;
        /**
         * Kept separately from pictureUrlList, so a count of 3 with a list of 2 URLs is not
         * rejected here.
         */
        private int pictureNum;
        private String isOverdue;

        public int getLabelType() {
            return labelType;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }

        public int getPictureNum() {
            return pictureNum;
        }

        public void setPictureNum(int pictureNum) {
            this.pictureNum = pictureNum;
        }

        public String getIsOverdue() {
            return isOverdue;
        }

        public void setIsOverdue(String isOverdue) {
            this.isOverdue = isOverdue;
        }

        public String getHomeWorkType() {
            return homeWorkType;
        }

        public void setHomeWorkType(String homeWorkType) {
            this.homeWorkType = homeWorkType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getAreaID() {
            return areaID;
        }

        public void setAreaID(String areaID) {
            this.areaID = areaID;
        }

        public void setExtendObject(ExtendObject extendObject) {
            this.extendObject = extendObject;
        }

        public ExtendObject getExtendObject() {
            return extendObject;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectID(String projectID) {
            this.projectID = projectID;
        }

        public String getProjectID() {
            return projectID;
        }

        public void setItemID(String itemID) {
            this.itemID = itemID;
        }

        public String getItemID() {
            return itemID;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndDayOfWeek(String endDayOfWeek) {
            this.endDayOfWeek = endDayOfWeek;
        }

        public String getEndDayOfWeek() {
            return endDayOfWeek;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }

        public void setRecDuration(String recDuration) {
            this.recDuration = recDuration;
        }

        public String getRecDuration() {
            return recDuration;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setItemBundleID(String itemBundleID) {
            this.itemBundleID = itemBundleID;
        }

        public String getItemBundleID() {
            return itemBundleID;
        }

        public void setItemBundleSectionNameCN(String itemBundleSectionNameCN) {
            this.itemBundleSectionNameCN = itemBundleSectionNameCN;
        }

        public String getItemBundleSectionNameCN() {
            return itemBundleSectionNameCN;
        }

        public void setIsSubmit(int isSubmit) {
            this.isSubmit = isSubmit;
        }

        public int getIsSubmit() {
            return isSubmit;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getItemType() {
            return itemType;
        }

        public void setInstructionList(String instructionList) {
            this.instructionList = instructionList;
        }

        public String getInstructionList() {
            return instructionList;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public void setIsOvertime(String isOvertime) {
            this.isOvertime = isOvertime;
        }

        public String getIsOvertime() {
            return isOvertime;
        }

        public void setAnswerMode(int answerMode) {
            this.answerMode = answerMode;
        }

        public int getAnswerMode() {
            return answerMode;
        }

        /**
         * Replaces the whole list reference; references to the old list held elsewhere keep
         * pointing at it.
         */
        public void setPictureUrlList(List<String> pictureUrlList) {
            this.pictureUrlList = pictureUrlList;
        }

        public List<String> getPictureUrlList() {
            return pictureUrlList;
        }

        public void setVoiceUrlList(List<VoiceUrlList> voiceUrlList) {
            this.voiceUrlList = voiceUrlList;
        }

        public List<VoiceUrlList> getVoiceUrlList() {
            return voiceUrlList;
        }

        public int getButtonType() {
            return buttonType;
        }

        public void setButtonType(int buttonType) {
            this.buttonType = buttonType;
        }

        /**
         * Declares no fields or methods; as an inner class of Items, an instance still needs an
         * Items to create it.
         */
        public class ExtendObject {


        }

        /**
         * One entry of voiceUrlList: a path, an int second value and a play flag, all changeable
         * through setters.
         */
        public class VoiceUrlList {

            private String path;
            /**
             * No range check, so negative or zero values pass through unchanged.
             */
            private int second;
            /**
             * Defaults to false; isPlay and setPlay are the only boolean accessors in this model,
             * so the flag can be flipped in place on a list element.
             */
            private boolean play;

            public void setPath(String path) {
                this.path = path;
            }

            public String getPath() {
                return path;
            }

            public void setSecond(int second) {
                this.second = second;
            }

            public int getSecond() {
                return second;
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }
    }
}
