package com.ralrivel.smartstudy.modules.sethomework.event;

import java.util.List;

/**
 * Posted when the preview changed the photos: the whole list.
 */
public class CameraCustomizeUpdateEvent {
    private List<String> imagePathList;

    public CameraCustomizeUpdateEvent(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }

    public List<String> getImagePathList() {
        return imagePathList;
    }

    public void setImagePathList(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }
}
