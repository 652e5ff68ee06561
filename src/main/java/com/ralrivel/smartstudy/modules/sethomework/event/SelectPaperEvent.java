/*
 * Carries a chosen paper and the index of the selected exercise-book type page. Both fields are
 * set through setters, and an unset index reads as 0.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;

import com.ralrivel.smartstudy.modules.sethomework.entity.PaperTestBean;

public class SelectPaperEvent {
    /**
     * 选择的试卷
     */
    private PaperTestBean paperTestBean;

    /**
     * 选中教辅类型页下标
     */
    private int selectPagePosition;

    public PaperTestBean getPaperTestBean() {
        return paperTestBean;
    }

    public void setPaperTestBean(PaperTestBean paperTestBean) {
        this.paperTestBean = paperTestBean;
    }

    public int getSelectPagePosition() {
        return selectPagePosition;
    }

    public void setSelectPagePosition(int selectPagePosition) {
        this.selectPagePosition = selectPagePosition;
    }
}
