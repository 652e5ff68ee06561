/*
 * Caches the state of question selection from an exercise book: per-index request models, the
 * chosen book's ID, name and image, the chosen pages keyed by integer, and the chosen question
 * IDs. Its fields match those of SeleteQuestionEvent in type, with cacheMapList in the place of
 * pageMap and without that event's two indexes and edit flag. That lets the two be copied field by
 * field. The map setters share map instances rather than copying them.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import com.ralrivel.smartstudy.modules.sethomework.vo.CarpItemBundleRequestModelVO;

import java.util.HashMap;
import java.util.Map;

public class WorkContentCacheEntity {

    /***
     * 题目缓存
     */
    private Map<Integer, CarpItemBundleRequestModelVO>  cacheMapList;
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

    public Map<Integer, CarpItemBundleRequestModelVO> getCacheMapList() {
        return cacheMapList;
    }

    /**
     * Unlike the two selection maps, which start as empty HashMaps, this map starts null, so
     * readers must handle null until it is set.
     */
    public void setCacheMapList(Map<Integer, CarpItemBundleRequestModelVO> cacheMapList) {
        this.cacheMapList = cacheMapList;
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

    public Map<Integer, SetHomeWorkExerciseBookPageEntity> getSelectPageMap() {
        return selectPageMap;
    }

    /**
     * Stores the caller's map itself, so later changes made through either reference are seen by
     * both.
     */
    public void setSelectPageMap(Map<Integer, SetHomeWorkExerciseBookPageEntity> selectPageMap) {
        this.selectPageMap = selectPageMap;
    }

    public Map<String, String> getSelectQuestionIdMap() {
        return selectQuestionIdMap;
    }

    /**
     * Shares the map the same way as setSelectPageMap; passing null also drops the empty default.
     */
    public void setSelectQuestionIdMap(Map<String, String> selectQuestionIdMap) {
        this.selectQuestionIdMap = selectQuestionIdMap;
    }
}
