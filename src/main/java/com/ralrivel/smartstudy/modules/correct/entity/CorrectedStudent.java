/*
 * Describes one student in the correction lists: several identifiers, a name, the student's
 * HomeworkResult and a selected flag used for display. UnCorrectHeaderNameAdapter writes that flag
 * through updateView and reads it when drawing and on taps. Every field is a plain value behind a
 * getter and setter.
 */
package com.ralrivel.smartstudy.modules.correct.entity;

public class CorrectedStudent {
    private String id;
    private String name;
    /**
     * May be null until set; this class never creates one.
     */
    private HomeworkResult homeworkResult;

    /**
     * UI state kept on the data object; right after UnCorrectHeaderNameAdapter.updateView, at most
     * one student in that adapter's list has it set to true.
     */
    private boolean selected;

    /**
     * Its accessors are isRecommendation() and setRecommendation(); it defaults to false.
     */
    private boolean isRecommendation;

    private String classGroupID;

    private String projectItemID;

    /**
     * id, sessionLearnerID and projectLearnerID are stored separately, and nothing here derives
     * one from another.
     */
    private String sessionLearnerID;
    private String projectLearnerID;

    public String getClassGroupID() {
        return classGroupID;
    }

    public void setClassGroupID(String classGroupID) {
        this.classGroupID = classGroupID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getProjectItemID() {
        return projectItemID;
    }

    public void setProjectItemID(String projectItemID) {
        this.projectItemID = projectItemID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HomeworkResult getHomeworkResult() {
        return homeworkResult;
    }

    public void setHomeworkResult(HomeworkResult homeworkResult) {
        this.homeworkResult = homeworkResult;
    }

    public boolean isRecommendation() {
        return isRecommendation;
    }

    public void setRecommendation(boolean recommendation) {
        isRecommendation = recommendation;
    }

    public String getSessionLearnerID() {
        return sessionLearnerID;
    }

    public void setSessionLearnerID(String sessionLearnerID) {
        this.sessionLearnerID = sessionLearnerID;
    }

    public String getProjectLearnerID() {
        return projectLearnerID;
    }

    public void setProjectLearnerID(String projectLearnerID) {
        this.projectLearnerID = projectLearnerID;
    }
}
