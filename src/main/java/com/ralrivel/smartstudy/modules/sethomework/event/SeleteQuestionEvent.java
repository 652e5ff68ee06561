/*
 * Carries the state of one question-selection step: the type-page index, per-index request models,
 * the chosen book's ID, name and image, the chosen pages and question IDs, a default question
 * index and an edit flag. Only the page index comes through the constructor; every other field is
 * filled by setters afterwards. Apart from the two indexes and the edit flag, the fields match
 * WorkContentCacheEntity's, with pageMap in the place of cacheMapList.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;

import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkExerciseBookPageEntity;
import com.ralrivel.smartstudy.modules.sethomework.vo.CarpItemBundleRequestModelVO;

import java.util.HashMap;
import java.util.Map;

/**
 * 选题事件
 */
public class SeleteQuestionEvent {

    /**
     * 教辅类型选择界面的当前下标
     */
    private int selectPagePosition;

    /***
     * 选题列表
     */
    private Map<Integer, CarpItemBundleRequestModelVO>  pageMap;

    /**
     * 选中的教辅ID
     */
    private String exerciseBookId;
    /**
     * 选中的教辅名称
     */
    private String exerciseBookName;

    /**
     * 选中教辅图片
     */
    private String exerciseBookImageUrl;

    /**
     * 选中教辅页码
     */
    private Map<Integer, SetHomeWorkExerciseBookPageEntity> selectPageMap=new HashMap<>();

    /**
     * 选中的教辅题目ID
     */
    private Map<String,String> selectQuestionIdMap=new HashMap<>();

    /**
     * 默认选中的题目下标
     */
    private int questionPosition;

    /**
     * 编辑题目
     */
    private boolean edit;

    /**
     * On return, pageMap and the three book strings are null, the two selection maps are empty
     * HashMaps, questionPosition is 0 and edit is false. A receiver that reads fields before they
     * are set sees these defaults.
     */
    public SeleteQuestionEvent(int selectPagePosition) {
        this.selectPagePosition = selectPagePosition;
    }

    public int getSelectPagePosition() {
        return selectPagePosition;
    }

    public void setSelectPagePosition(int selectPagePosition) {
        this.selectPagePosition = selectPagePosition;
    }

    public Map<Integer, CarpItemBundleRequestModelVO> getPageMap() {
        return pageMap;
    }

    /**
     * Stores the given map itself; passing null here cannot be told apart from never setting it.
     */
    public void setPageMap(Map<Integer, CarpItemBundleRequestModelVO> pageMap) {
        this.pageMap = pageMap;
    }

    public String getExerciseBookId() {
        return exerciseBookId;
    }

    public void setExerciseBookId(String exerciseBookId) {
        this.exerciseBookId = exerciseBookId;
    }

    public String getExerciseBookName() {
        return exerciseBookName;
    }

    public void setExerciseBookName(String exerciseBookName) {
        this.exerciseBookName = exerciseBookName;
    }

    public String getExerciseBookImageUrl() {
        return exerciseBookImageUrl;
    }

    public void setExerciseBookImageUrl(String exerciseBookImageUrl) {
        this.exerciseBookImageUrl = exerciseBookImageUrl;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /**
     * An unset value reads as 0, which a receiver cannot tell from choosing the first question.
     */
    public int getQuestionPosition() {
        return questionPosition;
    }

    public void setQuestionPosition(int questionPosition) {
        this.questionPosition = questionPosition;
    }

    public Map<Integer, SetHomeWorkExerciseBookPageEntity> getSelectPageMap() {
        return selectPageMap;
    }

    /**
     * Replacing the map drops the empty default; passing null makes later getSelectPageMap calls
     * return null.
     */
    public void setSelectPageMap(Map<Integer, SetHomeWorkExerciseBookPageEntity> selectPageMap) {
        this.selectPageMap = selectPageMap;
    }

    public Map<String, String> getSelectQuestionIdMap() {
        return selectQuestionIdMap;
    }

    public void setSelectQuestionIdMap(Map<String, String> selectQuestionIdMap) {
        this.selectQuestionIdMap = selectQuestionIdMap;
    }
}
