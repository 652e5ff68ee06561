/*
 * Immutable event whose only payload is a final int direction, set once in its constructor.
 */
package com.ralrivel.smartstudy.modules.correct.event;

public class CorrectChangePageEvent {

    public final int direction;

    public CorrectChangePageEvent(int direction){
        this.direction = direction;
    }
}
