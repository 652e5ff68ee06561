/*
 * Immutable event pairing a page number with the correcting tool mode that only that page should
 * switch to.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import com.ralrivel.smartstudy.widget.paperview.PaperCorrectView;

/**
 * 切换批改工具：只有 page 对应的页面切换到 mode
 */
public class CorrectModeEvent {
    private int page;
    private PaperCorrectView.Mode mode;

    public CorrectModeEvent(int page, PaperCorrectView.Mode mode) {
        this.page = page;
        this.mode = mode;
    }

    public int getPage() {
        return page;
    }

    public PaperCorrectView.Mode getMode() {
        return mode;
    }
}
