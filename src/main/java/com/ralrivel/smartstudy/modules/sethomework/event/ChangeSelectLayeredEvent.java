/*
 * Event object carrying only the index of the newly selected layer.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;



/**
 * Posted when another layer is selected.
 */
public class ChangeSelectLayeredEvent {
    /**
     * Not range-checked; receivers must test it against their own list.
     */
    private int position;

    public ChangeSelectLayeredEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
