/*
 * Carries the upload results for a batch of added images, together with the index of the selected
 * exercise-book type page; both are set at construction.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;

import com.ralrivel.smartstudy.common.vo.UploadResult;

import java.util.List;

public class AddImageFileEvent {
    /**
     * 添加的图片上传结果列表
     */
    private List<UploadResult> resultList;

    /**
     * 选中教辅类型页下标
     */
    private int selectPagePosition;

    /**
     * Keeps the caller's list itself rather than a copy; neither the list nor the index is
     * checked.
     */
    public AddImageFileEvent(List<UploadResult> resultList, int selectPagePosition) {
        this.resultList = resultList;
        this.selectPagePosition = selectPagePosition;
    }

    public List<UploadResult> getResultList() {
        return resultList;
    }

    public void setResultList(List<UploadResult> resultList) {
        this.resultList = resultList;
    }

    public int getSelectPagePosition() {
        return selectPagePosition;
    }

    public void setSelectPagePosition(int selectPagePosition) {
        this.selectPagePosition = selectPagePosition;
    }
}
