/*
 * Immutable event carrying the number of the page whose annotated picture url has changed.
 */
package com.ralrivel.smartstudy.modules.correct.event;

/**
 * 第 page 页的批注图片地址已更新
 */
public class CorrectAnnotatePictureUrlEvent {
    private int page;

    public CorrectAnnotatePictureUrlEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
