/*
 * Mutable record of one teaching aid: an id, an image url and a checked flag, all unset until
 * assigned.
 */
package com.ralrivel.smartstudy.modules.perfectinformation.model;

/**
 * One teaching aid of a grade, shown by its cover image.
 */
public class TeachingAidsEntry {
    private String id;
    private String url;
    /**
     * Selection flag; it is false until setChecked is called.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
