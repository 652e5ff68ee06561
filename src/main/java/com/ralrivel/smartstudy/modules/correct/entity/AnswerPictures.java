/*
 * Mutable record of one student answer image for single-question correcting: its url, width,
 * height and an int state.
 */
package com.ralrivel.smartstudy.modules.correct.entity;

/**
 * 学生作答图片（单题批改）：图片地址、宽高和批改状态
 */
public class AnswerPictures {

    private String imgUrl;
    private int imgWidth;
    private int imgHeight;
    /**
     * Correcting state as a plain int; it starts at 0, and no named values are defined for it
     * here.
     */
    private int state;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
