/*
 * Collects what is attached to one content page: free text, recorded voice clips with an int
 * second value, image paths, and attached files with a name, path and suffix. The nested
 * VoicesFileEntity and AppendsFileEntity hold the data for each item. Every type here implements
 * Serializable, so a remark can be carried as a whole.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Remark of one content page: text, voice clips, photos and attached files. The lists start empty.
 */
public class HomeWorkContentRemarkEntity implements Serializable {
    /**
     * Unlike the lists, remark starts null.
     */
    private String remark;
    /**
     * The setters accept any list, null included, so the empty default holds only until a list
     * replaces it.
     */
    private List<VoicesFileEntity> voicesFileList = new ArrayList<>();
    private List<String> imagePathList = new ArrayList<>();
    private List<AppendsFileEntity> appendsFileList = new ArrayList<>();

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<VoicesFileEntity> getVoicesFileList() {
        return voicesFileList;
    }

    public void setVoicesFileList(List<VoicesFileEntity> voicesFileList) {
        this.voicesFileList = voicesFileList;
    }

    public List<String> getImagePathList() {
        return imagePathList;
    }

    public void setImagePathList(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }

    public List<AppendsFileEntity> getAppendsFileList() {
        return appendsFileList;
    }

    public void setAppendsFileList(List<AppendsFileEntity> appendsFileList) {
        this.appendsFileList = appendsFileList;
    }

    public static class VoicesFileEntity implements Serializable {
        private String path;
        private int second;
        /**
         * File is Serializable, so the clip's local file travels with the entry along with its
         * path string.
         */
        private File audioFile;
        /**
         * A flag for each clip, held with the data, so every clip tracks its own play state.
         */
        private boolean play;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public java.io.File getAudioFile() {
            return audioFile;
        }

        public void setAudioFile(File audioFile) {
            this.audioFile = audioFile;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }
    }
    /**
     * Has the same three fields as SubmitHomeWorkEntity.ItemRelationListEntity.AppendsFileEntity
     * but is a separate type, so moving a file between them means copying it field by field.
     */
    public static class AppendsFileEntity implements Serializable {
        private String name;
        private String path;
        private String suffix;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getSuffix() {
            return suffix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }
    }
}
