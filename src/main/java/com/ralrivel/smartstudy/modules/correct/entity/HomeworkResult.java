/*
 * Holds one student's homework outcome: scores, tallies of right, wrong and half-right answers,
 * several int status codes, a grade of type GetCorrectHomeworkVO.Grade, and comments made of text
 * plus voice clips in the two nested classes. Each field has a plain getter and setter. No method
 * derives one value from another, so the totals and the percentage stay exactly as the caller sets
 * them.
 */
package com.ralrivel.smartstudy.modules.correct.entity;

import com.ralrivel.smartstudy.modules.correct.vo.GetCorrectHomeworkVO;

import java.util.List;

public class HomeworkResult {
    /**
     * score, answerScore and scorePercent are set independently; nothing here computes the
     * percentage from the two scores.
     */
    private float score;
    private float answerScore;
    private float scorePercent;
    private int reviewStatus;

    private int mode;
    /**
     * The right, wrong and half-right tallies are separate ints, and no sum is checked against any
     * total; when unset, each reads 0.
     */
    private int rightNum;
    private int wrongNum;
    private int halfRightNum;
    //未批改的题目数量
    private int unCorrectNum;
    /**
     * Another independent tally, like unCorrectNum above; no method compares it with the other
     * counts.
     */
    private int errorNum;

    /**
     * An int kept apart from the boolean finished below; the two are set independently and can
     * disagree.
     */
    private int isComplete;

    /**
     * The only field with an initializer, so a new object reports finished as true until
     * setFinished(false) is called, while every other field starts at 0, false or null.
     */
    private boolean finished = true;

    /**
     * Typed with the nested Grade class of GetCorrectHomeworkVO, so this entity depends on that
     * value object; null until set.
     */
    private GetCorrectHomeworkVO.Grade grade;
    private Comments comments;
    private int submitStatus;
    /**
     * Held as an int rather than a boolean; when unset it reads 0.
     */
    private int answerScoreLock;
    private boolean recommendation;
    private int manageStatus;

    public int getManageStatus() {
        return manageStatus;
    }

    public void setManageStatus(int manageStatus) {
        this.manageStatus = manageStatus;
    }

    public boolean isRecommendation() {
        return recommendation;
    }

    public void setRecommendation(boolean recommendation) {
        this.recommendation = recommendation;
    }

    public int getAnswerScoreLock() {
        return answerScoreLock;
    }

    public void setAnswerScoreLock(int answerScoreLock) {
        this.answerScoreLock = answerScoreLock;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public int getUnCorrectNum() {
        return unCorrectNum;
    }

    public void setUnCorrectNum(int unCorrectNum) {
        this.unCorrectNum = unCorrectNum;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Comment text plus a list of voice clips; voices stays null if never set, so a reader of
     * getVoices has to allow for null.
     */
    public static class Comments {

        private String comment;
        private List<Voice> voices;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public List<Voice> getVoices() {
            return voices;
        }

        public void setVoices(List<Voice> voices) {
            this.voices = voices;
        }
    }

    /**
     * One voice clip given as a URL and a time, both kept as strings with no parsing.
     */
    public static class Voice {

        private String voiceUrl;
        private String time;

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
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

    public float getScorePercent() {
        return scorePercent;
    }

    public void setScorePercent(float scorePercent) {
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

    public Comments getComments() {
        return comments;
    }

    public void setComments(Comments comments) {
        this.comments = comments;
    }
}
