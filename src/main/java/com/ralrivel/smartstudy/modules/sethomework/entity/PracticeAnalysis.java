/*
 * Carries the analysis of one answered question as a serializable bean with no logic of its own:
 * the correct and student answers, explanatory text, solving steps, a list of error reasons and an
 * integer judgement mark.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, any field added here must itself be serializable or marked
 * transient. The list stored in reasonName must also be serializable at runtime, or writing an
 * instance to an object stream fails.
 */
public class PracticeAnalysis  implements Serializable {
    /**
     * 正确答案
     */
    private String correctAnswer;
    /**
     * 学生答案
     */
    private String userAnswer;
    /**
     * 答案信息
     */
    private String answerInfo;
    /**
     * 答案分析
     */
    private String answerSummary;
    /**
     * 解题过程
     */
    private String solvingProcess;
    /**
     * 错因
     */
    private List<ErrorReasonModel> reasonName;

    /**
     * No range is enforced; a mark that was never set reads as 0.
     */
    private int judgeMark;

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getAnswerInfo() {
        return answerInfo;
    }

    public void setAnswerInfo(String answerInfo) {
        this.answerInfo = answerInfo;
    }

    public String getAnswerSummary() {
        return answerSummary;
    }

    public void setAnswerSummary(String answerSummary) {
        this.answerSummary = answerSummary;
    }

    public String getSolvingProcess() {
        return solvingProcess;
    }

    public void setSolvingProcess(String solvingProcess) {
        this.solvingProcess = solvingProcess;
    }

    public List<ErrorReasonModel> getReasonName() {
        return reasonName;
    }

    public void setReasonName(List<ErrorReasonModel> reasonName) {
        this.reasonName = reasonName;
    }

    public int getJudgeMark() {
        return judgeMark;
    }

    public void setJudgeMark(int judgeMark) {
        this.judgeMark = judgeMark;
    }
}
