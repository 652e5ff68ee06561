/*
 * Describes one piece of homework content: a content type from SetHomeWorkContentTypeEnum, the
 * chosen exercise book's ID, image URL and name, the pages picked from that book, and a paper
 * bean. The fields are independent. Nothing here checks that the book fields or the paper bean
 * match the content type, so callers decide which ones to fill.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import com.ralrivel.smartstudy.modules.sethomework.dict.SetHomeWorkContentTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class SetHomeWorkContentEntity {
    /**
     * 内容类型
     */
    private SetHomeWorkContentTypeEnum contentType;

    /**
     * 教辅Id
     */
    private String exerciseBookId;

    /**
     * 教辅图片
     */
    private String exerciseBookImageUrl;
    /**
     * 教辅名称
     */
    private String exerciseBookName;


    /**
     * 当前教辅选中的页码列表
     */
    private List<SetHomeWorkExerciseBookPageEntity> exerciseBookPageList=new ArrayList<>();

    /**
     * 试卷
     */
    private PaperTestBean paperTestBean;

    /**
     * May be null on a fresh instance; no default type is assigned.
     */
    public SetHomeWorkContentTypeEnum getContentType() {
        return contentType;
    }

    public void setContentType(SetHomeWorkContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public String getExerciseBookId() {
        return exerciseBookId;
    }

    public void setExerciseBookId(String exerciseBookId) {
        this.exerciseBookId = exerciseBookId;
    }

    public String getExerciseBookImageUrl() {
        return exerciseBookImageUrl;
    }

    public void setExerciseBookImageUrl(String exerciseBookImageUrl) {
        this.exerciseBookImageUrl = exerciseBookImageUrl;
    }

    public String getExerciseBookName() {
        return exerciseBookName;
    }

    public void setExerciseBookName(String exerciseBookName) {
        this.exerciseBookName = exerciseBookName;
    }

    /**
     * Returns the live list, so callers can add pages directly without calling the setter.
     */
    public List<SetHomeWorkExerciseBookPageEntity> getExerciseBookPageList() {
        return exerciseBookPageList;
    }

    /**
     * Replaces the list reference, so passing null discards the empty default list and later
     * getExerciseBookPageList calls return null.
     */
    public void setExerciseBookPageList(List<SetHomeWorkExerciseBookPageEntity> exerciseBookPageList) {
        this.exerciseBookPageList = exerciseBookPageList;
    }

    public PaperTestBean getPaperTestBean() {
        return paperTestBean;
    }

    public void setPaperTestBean(PaperTestBean paperTestBean) {
        this.paperTestBean = paperTestBean;
    }
}
