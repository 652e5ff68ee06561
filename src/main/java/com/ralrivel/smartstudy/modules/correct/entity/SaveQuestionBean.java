/*
 * Mutable record that carries a subset of QuestionBean's fields: id, score, answerScore,
 * answerAreas, the three classics markers and nonstandardAnswer. Each field has the same name and
 * type as its QuestionBean counterpart. It leaves out positions, pictures, learner and bundle ids
 * and the other markers. Accessors read and write fields directly with no validation.
 */
package com.ralrivel.smartstudy.modules.correct.entity;

import java.util.List;

public class SaveQuestionBean {
    /**
     * These accessors come before the field declarations they use, which Java allows in a class
     * body.
     */
    public int getNonstandardAnswer() {
        return nonstandardAnswer;
    }

    public void setNonstandardAnswer(int nonstandardAnswer) {
        this.nonstandardAnswer = nonstandardAnswer;
    }

    private String id;
    private float score; //回传的给分
    private float answerScore;
    private List<AnswerBean> answerAreas; //批改的数据
    /**
     * The classics markers are ints like those in QuestionBean, and all of them stay 0 until set.
     */
    private int classicsItem;//是否为卷面经典题目
    private int classicsSolvingProcess;//是否为作答经典
    private int classicsWrongItem;//是否为错题经典
    private int nonstandardAnswer;//是否非法作答 默认0
    public int getClassicsItem() {
        return classicsItem;
    }
    public void setClassicsItem(int classicsItem) {
        this.classicsItem = classicsItem;
    }
    public int getClassicsSolvingProcess() {
        return classicsSolvingProcess;
    }
    public void setClassicsSolvingProcess(int classicsSolvingProcess) {
        this.classicsSolvingProcess = classicsSolvingProcess;
    }
    public int getClassicsWrongItem() {
        return classicsWrongItem;
    }
    public void setClassicsWrongItem(int classicsWrongItem) {
        this.classicsWrongItem = classicsWrongItem;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getAnswerScore() {
        return answerScore;
    }

    public void setAnswerScore(float answerScore) {
        this.answerScore = answerScore;
    }

    public List<AnswerBean> getAnswerAreas() {
        return answerAreas;
    }

    /**
     * Keeps the caller's list reference, so the same AnswerBean objects can be shared with a
     * QuestionBean.
     */
    public void setAnswerAreas(List<AnswerBean> answerAreas) {
        this.answerAreas = answerAreas;
    }
}
