/*
 * Immutable event carrying the number of the page to redraw after all of it is marked right or
 * wrong.
 */
package com.ralrivel.smartstudy.modules.correct.event;

/**
 * 全对/全错之后，通知第 pageNumber 页重新绘制
 */
public class CorrectAllEvent {
    private int pageNumber;

    public CorrectAllEvent(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
