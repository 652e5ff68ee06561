/*
 * Event that carries either one questionId with its boxIDs, or a list of questionIds, depending on
 * which constructor builds it. Fields that the chosen constructor does not set stay null. Setters
 * allow any field to be changed after construction.
 */
package com.ralrivel.smartstudy.modules.correct.event;

import java.util.List;

public class CorrectEvent {
    private String questionId;
    private List<String> questionIds;

    public List<String> getBoxIDs() {
        return boxIDs;
    }

    public void setBoxIDs(List<String> boxIDs) {
        this.boxIDs = boxIDs;
    }

    /**
     * Declared after its accessors; boxIDs is null when the list constructor is used.
     */
    private List<String> boxIDs;

    public CorrectEvent(String questionId,List<String> boxIDs) {
        this.questionId = questionId;
        this.boxIDs = boxIDs;
    }

    /**
     * This constructor leaves both questionId and boxIDs null.
     */
    public CorrectEvent(List<String> questionIds){
        this.questionIds = questionIds;
    }

    public List<String> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<String> questionIds) {
        this.questionIds = questionIds;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }


}
