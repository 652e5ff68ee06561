/*
 * Holds one exercise module as a plain bean: a string ID and a list of question models, both read
 * and replaced only through the accessors below.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.util.List;

public class HomeWorkExerciseModuleEntity {

    private String moduleId;
    /**
     * Starts null, so a caller must set it before iterating.
     */
    private List<CarpItemBundleItemModel> questionList;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public List<CarpItemBundleItemModel> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<CarpItemBundleItemModel> questionList) {
        this.questionList = questionList;
    }


}
