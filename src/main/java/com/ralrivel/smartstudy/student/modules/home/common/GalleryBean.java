/*
 * Immutable pair of an option's display title and ID, fixed at construction; the ID getter is
 * named getmId.
 */
package com.ralrivel.smartstudy.student.modules.home.common;

/**
 * 筛选弹窗选项：title为显示文字，mId为选项ID
 */
public class GalleryBean {
    private String title;
    private String mId;

    public GalleryBean(String title, String id) {
        this.title = title;
        this.mId = id;
    }

    public String getTitle() {
        return title;
    }

    public String getmId() {
        return mId;
    }
}
