/*
 * Mutable record for one question on an answer page. It combines identifiers for the answer,
 * learner, session, bundle and item, two float scores, yes/no markers, nested position
 * coordinates, answer pictures and per-area correction data. Some yes/no markers are ints
 * (isAnswered, isPassed, nonstandardAnswer and the three classics fields) while others are
 * booleans (legal, canHalf, probabilityType, subjectiveQuestion). Every field starts at the Java
 * default except pageStyle, which starts at -1. Accessors read and write fields directly with no
 * validation, so lists are shared by reference with whoever set them.
 */
package com.ralrivel.smartstudy.modules.correct.entity;

import java.util.List;

public class QuestionBean {
    private String id; //作答ID 子问题id
    private String sessionLearnerID;
    private String rootBundleItemID;
    private String bundleSubID; //题型Id
    private String externalID;//题目Id
    private String learnerID;
    /**
     * score and answerScore are separate floats, both 0.0f until set; this class computes neither
     * from the other.
     */
    private float score; //回传的给分
    private float answerScore;
    private String itemBundleSubNameCN; //题型名称
    private boolean legal; //标注是否合法
    /**
     * This int and the other int markers below take any value a caller sets; nothing limits them
     * to 0 and 1.
     */
    private int nonstandardAnswer;//是否非法作答 默认0
    private int isAnswered; //是否作答
    private int isPassed; //是否通过
    /**
     * The coordinates are nested three lists deep; this class imposes no shape on them and they
     * stay null until set.
     */
    private List<List<List<Float>>> questionPosition;//题干的坐标
    private List<List<List<Float>>> answerPosition;//答案的坐标
    /**
     * answer is a single String, while answerPictureUrl below is a list of AnswerPictures; the two
     * are stored independently.
     */
    private String answer;//展示图片
    private List<AnswerPictures> answerPictureUrl;//展示图片
    /**
     * answerAreas stays null until setAnswerAreas is called, so callers must check before
     * iterating.
     */
    private List<AnswerBean> answerAreas; //批改的数据  定为非主观题的批改数据
    private boolean canHalf;//是否允许半对半错flag(true/false)
    private boolean probabilityType;//是否是概率类题型标识(true/false)
    private boolean subjectiveQuestion;//是否是主观题类型(true/false)

    private int classicsItem;//是否为卷面经典题目
    private int classicsSolvingProcess;//是否为作答经典
    private int classicsWrongItem;//是否为错题经典
    private String question;
    private String itemBundleItemID;

    /**
     * Reading pageStyle before setPageStyle is called returns -1, not 0 as for the other int
     * fields.
     */
    private int pageStyle = -1;

    public int getNonstandardAnswer() {
        return nonstandardAnswer;
    }

    public void setNonstandardAnswer(int nonstandardAnswer) {
        this.nonstandardAnswer = nonstandardAnswer;
    }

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


    public String getItemBundleItemID() {
        return itemBundleItemID;
    }

    public void setItemBundleItemID(String itemBundleItemID) {
        this.itemBundleItemID = itemBundleItemID;
    }

    public String getRootBundleItemID() {
        return rootBundleItemID;
    }

    public void setRootBundleItemID(String rootBundleItemID) {
        this.rootBundleItemID = rootBundleItemID;
    }

    /**
     * Boolean getters use the is prefix, so these fields map to isCanHalf, isProbabilityType and
     * isSubjectiveQuestion.
     */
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

    public List<AnswerBean> getAnswerAreas() {
        return answerAreas;
    }

    public void setAnswerAreas(List<AnswerBean> answerAreas) {
        this.answerAreas = answerAreas;
    }

    public boolean isSubjectiveQuestion() {
        return subjectiveQuestion;
    }

    public void setSubjectiveQuestion(boolean subjectiveQuestion) {
        this.subjectiveQuestion = subjectiveQuestion;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<List<List<Float>>> getQuestionPosition() {
        return questionPosition;
    }

    /**
     * Stores the given nested list as is; later edits by the caller show through
     * getQuestionPosition.
     */
    public void setQuestionPosition(List<List<List<Float>>> questionPosition) {
        this.questionPosition = questionPosition;
    }

    public List<List<List<Float>>> getAnswerPosition() {
        return answerPosition;
    }

    public void setAnswerPosition(List<List<List<Float>>> answerPosition) {
        this.answerPosition = answerPosition;
    }

    public String getBundleSubID() {
        return bundleSubID;
    }

    public void setBundleSubID(String bundleSubID) {
        this.bundleSubID = bundleSubID;
    }

    public String getItemBundleSubNameCN() {
        return itemBundleSubNameCN;
    }

    public void setItemBundleSubNameCN(String itemBundleSubNameCN) {
        this.itemBundleSubNameCN = itemBundleSubNameCN;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSessionLearnerID() {
        return sessionLearnerID;
    }

    public void setSessionLearnerID(String sessionLearnerID) {
        this.sessionLearnerID = sessionLearnerID;
    }

    public String getLearnerID() {
        return learnerID;
    }

    public void setLearnerID(String learnerID) {
        this.learnerID = learnerID;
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

    /**
     * Returns the int marker itself, not a boolean, so callers compare it against whatever value
     * the producer used.
     */
    public int getIsPassed() {
        return isPassed;
    }

    public void setIsPassed(int isPassed) {
        this.isPassed = isPassed;
    }

    /**
     * The getter for the boolean field legal is named isLegal.
     */
    public boolean isLegal() {
        return legal;
    }

    public void setLegal(boolean legal) {
        this.legal = legal;
    }

    public int getIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(int isAnswered) {
        this.isAnswered = isAnswered;
    }

    public List<AnswerPictures> getAnswerPictureUrl() {
        return answerPictureUrl;
    }

    public void setAnswerPictureUrl(List<AnswerPictures> answerPictureUrl) {
        this.answerPictureUrl = answerPictureUrl;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    /**
     * Returns null until setItemBundleCode is called.
     */
    public String getItemBundleCode() {
        return itemBundleCode;
    }

    public void setItemBundleCode(String itemBundleCode) {
        this.itemBundleCode = itemBundleCode;
    }

    /**
     * Declared after its accessors; where a field appears in the class body has no effect on
     * methods that use it.
     */
    private String itemBundleCode;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    /**
     * Any int is accepted here, including -1 to return the field to its starting value.
     */
    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

}
