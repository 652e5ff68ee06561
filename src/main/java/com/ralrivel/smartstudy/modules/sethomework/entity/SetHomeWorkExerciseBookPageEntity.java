/*
 * Pairs a page number and a chapter name of an exercise book with the questions picked on that
 * page.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The questions picked on one page of an exercise book.
 */
public class SetHomeWorkExerciseBookPageEntity implements Serializable {
    private int page;
    private String chapterName;
    /**
     * Starts empty so callers can add to it without a null check, but setSelectQuestionList may
     * replace it with any list, null included.
     */
    private List<CarpItemBundleItemModel> selectQuestionList = new ArrayList<>();

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public List<CarpItemBundleItemModel> getSelectQuestionList() {
        return selectQuestionList;
    }

    public void setSelectQuestionList(List<CarpItemBundleItemModel> selectQuestionList) {
        this.selectQuestionList = selectQuestionList;
    }
}
