/*
 * Mutable holder for one answer page: its picture id, URL and pixel size, its position among
 * pages, the questions on it in two separate lists, and the result of correcting it, including
 * annotated and result pictures, a legality flag, an error code and a redo flag. Each accessor
 * reads or writes one field directly, with no validation or copying, so lists and the File are
 * shared with whoever set them.
 */
package com.ralrivel.smartstudy.modules.correct.entity;

import java.io.File;
import java.util.List;

public class PageEntity {
    /**
     * Both compoundQuestions and questions hold QuestionBean; nothing in this class links the two
     * lists or keeps them apart.
     */
    private List<QuestionBean> compoundQuestions;//试题
    private String pagePictureID;
    private String fileUrl;//作答页图片Url地址
    /**
     * The width and height are plain ints that stay 0 until set; no check ties them to the real
     * image.
     */
    private int imgHeight;//作答页图片高度
    private int imgWidth; //作答页图片宽度
    private int sequence;//该作答页在资源中的位置
    private String sessionLearnerID;
    private String annotatePictureUrl; //批改图片地址
    private List<QuestionBean> questions;//试题
    /**
     * The field is named isLegal, so its accessors are isLegal and setLegal rather than
     * getIsLegal.
     */
    private boolean isLegal;
    private File annotatePictureFile;//图片文件

    private String resultPictureUrl;
    /**
     * This is 0 until set; this class gives no meaning to any particular value.
     */
    private int errorCode;//不能批改原因
    /**
     * This is also 0 until set and is never derived from the other fields.
     */
    private int redoFlag;//打回标示位

    public int getRedoFlag() {
        return redoFlag;
    }

    public void setRedoFlag(int redoFlag) {
        this.redoFlag = redoFlag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public List<QuestionBean> getCompoundQuestions() {
        return compoundQuestions;
    }

    public void setCompoundQuestions(List<QuestionBean> compoundQuestions) {
        this.compoundQuestions = compoundQuestions;
    }

    public String getPagePictureID() {
        return pagePictureID;
    }

    public void setPagePictureID(String pagePictureID) {
        this.pagePictureID = pagePictureID;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getSessionLearnerID() {
        return sessionLearnerID;
    }

    public void setSessionLearnerID(String sessionLearnerID) {
        this.sessionLearnerID = sessionLearnerID;
    }

    public String getAnnotatePictureUrl() {
        return annotatePictureUrl;
    }

    public void setAnnotatePictureUrl(String annotatePictureUrl) {
        this.annotatePictureUrl = annotatePictureUrl;
    }

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionBean> questions) {
        this.questions = questions;
    }

    public boolean isLegal() {
        return isLegal;
    }

    /**
     * The field is assigned without this because the parameter name legal does not shadow it.
     */
    public void setLegal(boolean legal) {
        isLegal = legal;
    }

    /**
     * Returns the stored File reference as is; nothing here checks that the file exists.
     */
    public File getAnnotatePictureFile() {
        return annotatePictureFile;
    }

    public void setAnnotatePictureFile(File annotatePictureFile) {
        this.annotatePictureFile = annotatePictureFile;
    }

    public void setResultPictureUrl(String resultPictureUrl) {
        this.resultPictureUrl = resultPictureUrl;
    }

    public String getResultPictureUrl() {
        return resultPictureUrl;
    }
}
