/*
 * Holds one student homework as it is shown and graded: the sub-items, questions, pages and
 * result, plus cursor state for paging through the paper. The index fields pair with count fields,
 * currentPageIndex with countPageNum and currentQuestionIndex with countQuestionNum, and the
 * setters store values as given without checking them against the counts. itemType and correctType
 * select how the homework is presented and graded, using the codes listed in the class comment.
 */
package com.ralrivel.smartstudy.modules.correct.vo;

import com.ralrivel.smartstudy.modules.correct.entity.HomeworkResult;
import com.ralrivel.smartstudy.modules.correct.entity.ItemSubEntity;
import com.ralrivel.smartstudy.modules.correct.entity.PageEntity;
import com.ralrivel.smartstudy.modules.correct.entity.QuestionBean;

import java.util.List;

/**
 * correctType  (integer, optional): 批改方式(学生端) 0:自动批改卷子 1：自拍上传批改卷子 ,
 * itemType (integer, optional): 作业类型 0：带批改题号作业 1：OCR识别作业 2：混合作业 ,
 * duration (string, optional): 作答时长 ,
 * itemSubList (Array[StudentHomeworkItemSubVO], optional): 作业内容 ,
 * homeworkResult (StudentHomeworkResultVO): 作业结果信息 ,
 * recDuration (integer, optional): 建议作答时间
 */
public class GetstudenthomeworkVO {
    /**
     * Codes per the class comment: 0 numbered questions to grade, 1 OCR-recognised, 2 mixed; an
     * unset value reads as 0.
     */
    private int itemType;
    /**
     * Answer time is kept as text, while recDuration below is an int, so the two cannot be
     * compared without parsing duration first.
     */
    private String duration;
    private List<ItemSubEntity> itemSubList;
    /**
     * Separate from itemSubList; the code here does not link the two lists, so their lengths are
     * not tied to each other or to countQuestionNum.
     */
    private List<QuestionBean> questions;

    private HomeworkResult homeworkResult;
    private int currentPageIndex; //当前翻到的试卷页码序号。>=0即显示第currentPageIndex + 1页试卷，初始值为0，最大值为countPageNum-1。
    private int countPageNum;     //整张试卷中一共有多少页
    /**
     * Meant to run from 0 to countQuestionNum - 1 like the page index; for a paper of 10
     * questions, the last valid value is 9.
     */
    private int currentQuestionIndex; //当前批改的题目在整张试卷中的题目序号
    private int countQuestionNum; //整张试卷一共有多少题目
    /**
     * Same codes as the class comment; as a primitive it reads as 0, automatic grading, whenever
     * it is never set.
     */
    private int correctType; //批改方式 0：自动批改卷子  1：自拍上传批改试卷
    private int itemBundleType;/*0 大题 1 题组*/

    private int recDuration;
    /**
     * A primitive default of 0 is what a response with no error code yields, so code checking for
     * errors should treat 0 as the success case.
     */
    private int errorCode;
    /**
     * Page data for the paper; when countPageNum is filled from it, pages.size() and countPageNum
     * should agree so that currentPageIndex stays a valid index into this list.
     */
    private List<PageEntity> pages;


    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<ItemSubEntity> getItemSubList() {
        return itemSubList;
    }

    public void setItemSubList(List<ItemSubEntity> itemSubList) {
        this.itemSubList = itemSubList;
    }

    public HomeworkResult getHomeworkResult() {
        return homeworkResult;
    }

    public void setHomeworkResult(HomeworkResult homeworkResult) {
        this.homeworkResult = homeworkResult;
    }

    public int getRecDuration() {
        return recDuration;
    }

    public void setRecDuration(int recDuration) {
        this.recDuration = recDuration;
    }

    public List<PageEntity> getPages() {
        return pages;
    }

    public void setPages(List<PageEntity> pages) {
        this.pages = pages;
    }

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionBean> questions) {
        this.questions = questions;
    }

    public int getItemBundleType() {
        return itemBundleType;
    }

    public void setItemBundleType(int itemBundleType) {
        this.itemBundleType = itemBundleType;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public int getCountPageNum() {
        return countPageNum;
    }

    public void setCountPageNum(int countPageNum) {
        this.countPageNum = countPageNum;
    }

    public int getCurrentQuestionIndex() {
        return currentQuestionIndex;
    }

    public void setCurrentQuestionIndex(int currentQuestionIndex) {
        this.currentQuestionIndex = currentQuestionIndex;
    }

    public int getCountQuestionNum() {
        return countQuestionNum;
    }

    public void setCountQuestionNum(int countQuestionNum) {
        this.countQuestionNum = countQuestionNum;
    }

    public int getCorrectType() {
        return correctType;
    }

    public void setCorrectType(int correctType) {
        this.correctType = correctType;
    }
}
