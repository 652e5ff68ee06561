/*
 * Carries a summary of error-question results: overall totals, a pass rate held both as an int and
 * as a String, a week index, term and class identifiers, a free-text words field, and a list of
 * per-area breakdowns. The outer object only stores values. Each breakdown is an
 * AiAreaErrorCountModel reached through the singular-named accessor pair. None of the counts is
 * computed or cross-checked here, so totals, rates and per-area figures stay exactly as they were
 * set.
 */
package com.ralrivel.smartstudy.student.modules.home.bean;

import java.util.List;

public class AiErrorQuestionHomeModel {

    private String id;
    /**
     * Counts are plain ints that default to 0. Nothing here requires totalNum to equal
     * isPassedTotal plus noPassedTotal.
     */
    private int totalNum;
    private int isPassedTotal;
    private int noPassedTotal;
    /**
     * passedRate and passedRateStr are set separately, so updating one leaves the other unchanged.
     */
    private int passedRate;
    private String passedRateStr;
    private String weekPassedIndex;
    private List<AiAreaErrorCountModel> aiAreaErrorCountModels;
    private String acadTermID;
    private String classID;
    private String words;

    public String getAcadTermID() {
        return acadTermID;
    }

    public void setAcadTermID(String acadTermID) {
        this.acadTermID = acadTermID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getIsPassedTotal() {
        return isPassedTotal;
    }

    public void setIsPassedTotal(int isPassedTotal) {
        this.isPassedTotal = isPassedTotal;
    }

    public int getNoPassedTotal() {
        return noPassedTotal;
    }

    public void setNoPassedTotal(int noPassedTotal) {
        this.noPassedTotal = noPassedTotal;
    }

    public int getPassedRate() {
        return passedRate;
    }

    public void setPassedRate(int passedRate) {
        this.passedRate = passedRate;
    }

    public String getPassedRateStr() {
        return passedRateStr;
    }

    public void setPassedRateStr(String passedRateStr) {
        this.passedRateStr = passedRateStr;
    }

    public String getWeekPassedIndex() {
        return weekPassedIndex;
    }

    public void setWeekPassedIndex(String weekPassedIndex) {
        this.weekPassedIndex = weekPassedIndex;
    }

    /**
     * The accessors are named in the singular while the field is plural, so code reaching the list
     * uses getAiAreaErrorCountModel and setAiAreaErrorCountModel. The getter returns the stored
     * list itself, which is null if it was never set.
     */
    public List<AiAreaErrorCountModel> getAiAreaErrorCountModel() {
        return aiAreaErrorCountModels;
    }

    public void setAiAreaErrorCountModel(List<AiAreaErrorCountModel> aiAreaErrorCountModels) {
        this.aiAreaErrorCountModels = aiAreaErrorCountModels;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing
     * AiErrorQuestionHomeModel instance. Its counts are Strings while the outer totals are ints,
     * so adding them up means parsing first.
     */
    public class AiAreaErrorCountModel {
        /**
         * baseAreaID is an int while areaId is a String. They are separate fields, and no link
         * between them is enforced here.
         */
        private int baseAreaID;
        private String areaId;
        private String areaName;
        private String totalCount;
        private String isPassedNum;
        private String noPassedNum;
        private String stageID;
        private String passedNum;
        private String imageUrl;

        public int getBaseAreaID() {
            return baseAreaID;
        }

        public void setBaseAreaID(int baseAreaID) {
            this.baseAreaID = baseAreaID;
        }

        public String getStageID() {
            return stageID;
        }

        public void setStageID(String stageID) {
            this.stageID = stageID;
        }

        public String getPassedNum() {
            return passedNum;
        }

        public void setPassedNum(String passedNum) {
            this.passedNum = passedNum;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public String getIsPassedNum() {
            return isPassedNum;
        }

        public void setIsPassedNum(String isPassedNum) {
            this.isPassedNum = isPassedNum;
        }

        public String getNoPassedNum() {
            return noPassedNum;
        }

        public void setNoPassedNum(String noPassedNum) {
            this.noPassedNum = noPassedNum;
        }
    }
}
