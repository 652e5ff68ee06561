package com.ralrivel.smartstudy.modules.sethomework.event;



/**
 * Posted when the photo at position is deleted from the preview.
 */
public class CameraCustomizeDeleteEvent {
    private int position;

    public CameraCustomizeDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
