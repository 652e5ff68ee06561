/*
 * Immutable event that carries a PaperCorrectView mode, fixed at construction.
 */
package com.ralrivel.smartstudy.widget.paperview;

public class PaperCorrectViewEvent {

    private final PaperCorrectView.Mode mode;

    public PaperCorrectViewEvent(PaperCorrectView.Mode mode) {
        this.mode = mode;
    }

    public PaperCorrectView.Mode getMode() {
        return mode;
    }
}
