/*
 * Event object naming a removed paper by id together with the index of the content page it came
 * from.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;



/**
 * Posted when a paper is taken off the content page at selectPagePosition.
 */
public class RemovePaperEvent {
    /**
     * Page index as given; it is not checked here.
     */
    private int selectPagePosition;
    /**
     * Identifies the paper to remove; the constructor accepts any string, null included.
     */
    private String paperId;

    public RemovePaperEvent(int selectPagePosition, String paperId) {
        this.selectPagePosition = selectPagePosition;
        this.paperId = paperId;
    }

    public int getSelectPagePosition() {
        return selectPagePosition;
    }

    public void setSelectPagePosition(int selectPagePosition) {
        this.selectPagePosition = selectPagePosition;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }
}
