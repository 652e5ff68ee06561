/*
 * Carries the result of saving a grading: a review status, counts of right, wrong and half-right
 * answers, scores and the chosen Grade. score and answerScore each have a float and an int setter;
 * Java picks the overload by argument type, and both store into the same float field. finished
 * starts true, so a result counts as complete unless a caller sets it false.
 */
package com.ralrivel.smartstudy.modules.correct.vo;

public class SaveCorrectResultVO {

    private int reviewStatus;//批阅结果 0:不对 1:对 2:部分对
    private int rightNum;//对的数量
    private int wrongNum;//错的数量
    private int halfRightNum;//半对的数量
    /**
     * Counts subjective questions that still need grading, kept apart from the right, wrong and
     * half-right totals above.
     */
    private int unCorrectNum;//作业需要批改的题目总数（主观题）

    /**
     * Both setScore overloads write here: setScore(7) widens 7 to 7.0f, setScore(7.5f) stores
     * 7.5f, and getScore always returns a float.
     */
    private float score;
    private float answerScore;
    /**
     * An int, so any fraction of the percentage is not kept; the code here does not tie it to
     * score and answerScore.
     */
    private int scorePercent;
    /**
     * The same Grade type that CorrectGradeView passes to its listener, so the tapped Grade object
     * can be stored here as it is.
     */
    private GetCorrectHomeworkVO.Grade grade;
    private int mode;
    private boolean finished = true;//是否批改完成（OCR时也有值）

    public void setScore(float score) {
        this.score = score;
    }

    public void setAnswerScore(float answerScore) {
        this.answerScore = answerScore;
    }

    public int getUnCorrectNum() {
        return unCorrectNum;
    }

    public void setUnCorrectNum(int unCorrectNum) {
        this.unCorrectNum = unCorrectNum;
    }

    public float getScore() {
        return score;
    }

    /**
     * An int above 16,777,216 may not be exact once widened to float; the float overload is chosen
     * only when the argument is already a float.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public float getAnswerScore() {
        return answerScore;
    }

    public void setAnswerScore(int answerScore) {
        this.answerScore = answerScore;
    }

    public int getScorePercent() {
        return scorePercent;
    }

    public void setScorePercent(int scorePercent) {
        this.scorePercent = scorePercent;
    }

    public GetCorrectHomeworkVO.Grade getGrade() {
        return grade;
    }

    public void setGrade(GetCorrectHomeworkVO.Grade grade) {
        this.grade = grade;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public int getHalfRightNum() {
        return halfRightNum;
    }

    public void setHalfRightNum(int halfRightNum) {
        this.halfRightNum = halfRightNum;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
