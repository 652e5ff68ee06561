package com.ralrivel.smartstudy.modules.sethomework.event;

import java.util.List;

/**
 * Posted after a photo was cut: the whole list of own-homework photos.
 */
public class CameraCustomizeCutEvent {
    private List<String> imagePathList;

    public CameraCustomizeCutEvent(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }

    public List<String> getImagePathList() {
        return imagePathList;
    }

    public void setImagePathList(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }
}
