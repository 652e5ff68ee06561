/*
 * Holds one page of home-screen task entries: a list of Items, a totalCount and a msg, each stored
 * as set. Every Items entry describes one assignment: its area, bundle names and type codes,
 * submission state, start and end times, grade and score, work files and voice answers. Times and
 * several states appear both as raw values and as display strings, and nothing here derives one
 * from the other. Items, ExtendObject and voicesFileModels are non-static inner classes, so a
 * voicesFileModels needs an Items, which needs a HomeTaskItemModel.
 */
package com.ralrivel.smartstudy.student.modules.home.bean;

import java.util.List;

public class HomeTaskItemModel {

    /**
     * totalCount is stored apart from items, and nothing here keeps it equal to items.size().
     */
    private List<Items> items;
    private int totalCount;
    private String msg;

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * ExtendObject declares no fields, so an instance holds no values, and Items.extendObject only
     * records whether one is present.
     */
    public  class ExtendObject {

    }

    /**
     * Each private field below has a matching getter and setter that only store and return it.
     */
    public class Items {
       private String gradeName;
       private int totalPageNum;
       private int pictureNum;
       /**
        * isSubmitStr sits beside the int isSubmit, and the two are set independently, so changing
        * one does not update the other.
        */
       private String isSubmitStr;
       /**
        * answerScore is a String, so no numeric range applies to it here.
        */
       private String answerScore;
       /**
        * Kept as a String rather than a boolean; nothing here restricts its values.
        */
       private String ifTimeout; //是否超时
       private String mode;
       /**
        * isSubmit, answerMode, pattern and the other int codes default to 0 when never set, which
        * cannot be told apart from an explicit 0.
        */
       private int isSubmit;
       private String content;
       private String itemBundleNameCN;
       /**
        * itemBundleType is a String code while homeWorkType, labelType and buttonType are ints.
        * This class gives none of their values a meaning.
        */
       private String itemBundleType;
       private int answerMode;
       /**
        * areaID and areaStr, projectID and projectName, and the int projectCategoryID with
        * projectCategoryName are separate ID and text pairs that this class never reconciles.
        */
       private String areaID;
       private String areaStr;
       private String homeWorkTypeStr;
       /**
        * Each time has three forms: the raw time, a display string and a day-of-week string, all
        * Strings set independently. Nothing here parses or orders startTime against endTime.
        */
       private String startTime;
       private String startTimeStr;
       private String startDayOfWeek;
       private String endTime;
       private String endTimeStr;
       private String endDayOfWeek;
       private String projectName;
       /**
        * voicesFilePath is a single String kept alongside the voicesFileModels list, and this
        * class does not keep the two in step.
        */
       private String voicesFilePath;
       private String itemRelationID;
       private String remark;
       private ExtendObject extendObject;
       private String id;
       private int pattern;
       private String projectID;
       private int projectCategoryID;
       private String projectCategoryName;
       private int homeWorkType;
       private int labelType;
       private int buttonType;
       private String itemBundleSectionNameCN;
       /**
        * workFilePath holds plain path Strings. pictureNum and totalPageNum are separate ints and
        * are not derived from its size.
        */
       private List<String> workFilePath;
       private List<voicesFileModels> voicesFileModels; //语音答案对象
       /**
        * carpItemBundleType is a boxed Integer, so unlike the int fields it stays null when never
        * set. Unboxing it into an int then throws NullPointerException.
        */
       private Integer carpItemBundleType;
       private String itemBundleCategoryName;

        public String getItemBundleCategoryName() {
            return itemBundleCategoryName;
        }

        public void setItemBundleCategoryName(String itemBundleCategoryName) {
            this.itemBundleCategoryName = itemBundleCategoryName;
        }

        public Integer getCarpItemBundleType() {
            return carpItemBundleType;
        }

        public void setCarpItemBundleType(Integer carpItemBundleType) {
            this.carpItemBundleType = carpItemBundleType;
        }

        /**
         * The qualified type HomeTaskItemModel.Items.voicesFileModels is the same nested class the
         * field uses. The getter returns the stored list itself, not a copy.
         */
        public List<HomeTaskItemModel.Items.voicesFileModels> getVoicesFileModels() {
            return voicesFileModels;
        }

        public void setVoicesFileModels(List<HomeTaskItemModel.Items.voicesFileModels> voicesFileModels) {
            this.voicesFileModels = voicesFileModels;
        }

        /**
         * Returns the stored list itself, so changes made through it are seen by every holder of
         * this Items.
         */
        public List<String> getWorkFilePath() {
            return workFilePath;
        }

        public void setWorkFilePath(List<String> workFilePath) {
            this.workFilePath = workFilePath;
        }



        public int getPictureNum() {
            return pictureNum;
        }

        public void setPictureNum(int pictureNum) {
            this.pictureNum = pictureNum;
        }

        public int getTotalPageNum() {
            return totalPageNum;
        }

        public void setTotalPageNum(int totalPageNum) {
            this.totalPageNum = totalPageNum;
        }

        public String getItemBundleSectionNameCN() {
            return itemBundleSectionNameCN;
        }

        public void setItemBundleSectionNameCN(String itemBundleSectionNameCN) {
            this.itemBundleSectionNameCN = itemBundleSectionNameCN;
        }

        public int getButtonType() {
            return buttonType;
        }

        public void setButtonType(int buttonType) {
            this.buttonType = buttonType;
        }

        public int getLabelType() {
            return labelType;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }

        public int getHomeWorkType() {
            return homeWorkType;
        }

        public void setHomeWorkType(int homeWorkType) {
            this.homeWorkType = homeWorkType;
        }

        public int getProjectCategoryID() {
            return projectCategoryID;
        }

        public void setProjectCategoryID(int projectCategoryID) {
            this.projectCategoryID = projectCategoryID;
        }

        public String getProjectCategoryName() {
            return projectCategoryName;
        }

        public void setProjectCategoryName(String projectCategoryName) {
            this.projectCategoryName = projectCategoryName;
        }

        public void setId(String id) {
             this.id = id;
         }
         public String getId() {
             return id;
         }

        public void setExtendObject(ExtendObject extendObject) {
             this.extendObject = extendObject;
         }
         /**
          * Returns whatever ExtendObject was last set, or null if none was.
          */
         public ExtendObject getExtendObject() {
             return extendObject;
         }

        public void setAreaStr(String areaStr) {
             this.areaStr = areaStr;
         }
         public String getAreaStr() {
             return areaStr;
         }

        public void setPattern(int pattern) {
             this.pattern = pattern;
         }
         public int getPattern() {
             return pattern;
         }

        public void setHomeWorkTypeStr(String homeWorkTypeStr) {
             this.homeWorkTypeStr = homeWorkTypeStr;
         }
         public String getHomeWorkTypeStr() {
             return homeWorkTypeStr;
         }

        public void setStartTime(String startTime) {
             this.startTime = startTime;
         }
         public String getStartTime() {
             return startTime;
         }

        public void setStartTimeStr(String startTimeStr) {
             this.startTimeStr = startTimeStr;
         }
         public String getStartTimeStr() {
             return startTimeStr;
         }

        public void setStartDayOfWeek(String startDayOfWeek) {
             this.startDayOfWeek = startDayOfWeek;
         }
         public String getStartDayOfWeek() {
             return startDayOfWeek;
         }

        public void setEndTime(String endTime) {
             this.endTime = endTime;
         }
         public String getEndTime() {
             return endTime;
         }

        public void setEndTimeStr(String endTimeStr) {
             this.endTimeStr = endTimeStr;
         }
         public String getEndTimeStr() {
             return endTimeStr;
         }

        public void setEndDayOfWeek(String endDayOfWeek) {
             this.endDayOfWeek = endDayOfWeek;
         }
         public String getEndDayOfWeek() {
             return endDayOfWeek;
         }

        public void setProjectName(String projectName) {
             this.projectName = projectName;
         }
         public String getProjectName() {
             return projectName;
         }

        public void setVoicesFilePath(String voicesFilePath) {
             this.voicesFilePath = voicesFilePath;
         }
         public String getVoicesFilePath() {
             return voicesFilePath;
         }

        public void setAnswerMode(int answerMode) {
             this.answerMode = answerMode;
         }
         public int getAnswerMode() {
             return answerMode;
         }

        public void setItemRelationID(String itemRelationID) {
             this.itemRelationID = itemRelationID;
         }
         public String getItemRelationID() {
             return itemRelationID;
         }

        public void setItemBundleNameCN(String itemBundleNameCN) {
             this.itemBundleNameCN = itemBundleNameCN;
         }
         public String getItemBundleNameCN() {
             return itemBundleNameCN;
         }

        public void setItemBundleType(String itemBundleType) {
             this.itemBundleType = itemBundleType;
         }
         public String getItemBundleType() {
             return itemBundleType;
         }

        public void setContent(String content) {
             this.content = content;
         }
         public String getContent() {
             return content;
         }

        public void setIsSubmit(int isSubmit) {
             this.isSubmit = isSubmit;
         }
         public int getIsSubmit() {
             return isSubmit;
         }

        public void setIsSubmitStr(String isSubmitStr) {
             this.isSubmitStr = isSubmitStr;
         }
         public String getIsSubmitStr() {
             return isSubmitStr;
         }

        public void setMode(String mode) {
             this.mode = mode;
         }
         public String getMode() {
             return mode;
         }

        public void setAnswerScore(String answerScore) {
             this.answerScore = answerScore;
         }
         public String getAnswerScore() {
             return answerScore;
         }

        public void setGradeName(String gradeName) {
             this.gradeName = gradeName;
         }
         public String getGradeName() {
             return gradeName;
         }

        public void setIfTimeout(String ifTimeout) {
             this.ifTimeout = ifTimeout;
         }
         public String getIfTimeout() {
             return ifTimeout;
         }

        public void setAreaID(String areaID) {
             this.areaID = areaID;
         }
         public String getAreaID() {
             return areaID;
         }

        public void setRemark(String remark) {
             this.remark = remark;
         }
         public String getRemark() {
             return remark;
         }

        public String getProjectID() {
            return projectID;
        }

        public void setProjectID(String projectID) {
            this.projectID = projectID;
        }
        /**
         * Holds a path, an int second value and a boolean play flag, each kept exactly as set.
         */
        public  class voicesFileModels {
             private String path ;
             private int second ;
             /**
              * play starts false and changes only through setPlay. Its getter uses the boolean
              * form isPlay rather than getPlay.
              */
             private boolean play ;

            public void setPath (String path) {
                 this.path = path;
             }

             public String getPath () {
                 return path;
             }

            public void setSecond (int second) {
                 this.second = second;
             }

             public int getSecond () {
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
