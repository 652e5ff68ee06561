/*
 * Event object carrying a list of photo paths and the index of the one to take again.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;

import java.util.List;

/**
 * Posted when the teacher wants to shoot the photo at position again.
 */
public class CameraCustomizeAgainEvent {
    /**
     * The list is kept as passed to the constructor and returned as is by the getter, so changes
     * made through either side show in the other.
     */
    private List<String> imagePathList;
    /**
     * Index into imagePathList; it is not checked against the list size here.
     */
    private int position;

    public CameraCustomizeAgainEvent(List<String> imagePathList, int position) {
        this.imagePathList = imagePathList;
        this.position = position;
    }

    public List<String> getImagePathList() {
        return imagePathList;
    }

    public void setImagePathList(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
