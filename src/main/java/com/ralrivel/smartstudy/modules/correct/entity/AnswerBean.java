/*
 * Holds the fields of one answer box as plain values, each with a getter and setter. No method
 * validates or derives anything, so an unset number reads 0, a flag false and a reference null.
 */
package com.ralrivel.smartstudy.modules.correct.entity;

import java.util.List;

public class AnswerBean {

    private float enlarge;
    private boolean canHalf;
    private boolean probabilityType;
    private boolean subjectiveQuestion;
    private String boxId;
    /**
     * A list of float lists, kept exactly as set; this class never checks the number of inner
     * lists or their sizes.
     */
    private List<List<Float>> position;
    private float answerScore;
    /**
     * Stored as an int while the other yes/no style fields are booleans; when unset it reads 0.
     */
    private int isPassed;
    /**
     * Set independently of isPassed, score and answerScore; nothing in this class keeps them
     * consistent with each other.
     */
    private boolean legal;
    private float score;

    public float getEnlarge() {
        return enlarge;
    }

    public void setEnlarge(float enlarge) {
        this.enlarge = enlarge;
    }

    public boolean isCanHalf() {
        return canHalf;
    }

    public void setCanHalf(boolean canHalf) {
        this.canHalf = canHalf;
    }

    public boolean isProbabilityType() {
        return probabilityType;
    }

    public void setProbabilityType(boolean probabilityType) {
        this.probabilityType = probabilityType;
    }

    public boolean isSubjectiveQuestion() {
        return subjectiveQuestion;
    }

    public void setSubjectiveQuestion(boolean subjectiveQuestion) {
        this.subjectiveQuestion = subjectiveQuestion;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public List<List<Float>> getPosition() {
        return position;
    }

    public void setPosition(List<List<Float>> position) {
        this.position = position;
    }

    public float getAnswerScore() {
        return answerScore;
    }

    public void setAnswerScore(float answerScore) {
        this.answerScore = answerScore;
    }

    public int getIsPassed() {
        return isPassed;
    }

    public void setIsPassed(int isPassed) {
        this.isPassed = isPassed;
    }

    public boolean isLegal() {
        return legal;
    }

    public void setLegal(boolean legal) {
        this.legal = legal;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
