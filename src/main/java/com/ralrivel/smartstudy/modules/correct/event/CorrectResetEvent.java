/*
 * Immutable event carrying the number of the page whose zoom and position should be restored.
 */
package com.ralrivel.smartstudy.modules.correct.event;

/**
 * 还原第 pageNumber 页的缩放和位置
 */
public class CorrectResetEvent {
    private int pageNumber;

    public CorrectResetEvent(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
