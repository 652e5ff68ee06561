package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One box of a question on a page image; position holds the corner points [x, y].
 */
public class CarpItemBundleBoxModel implements Serializable {
    private String bundleItemID;
    private List<List<Float>> position;
    private boolean seleted;

    public String getBundleItemID() {
        return bundleItemID;
    }

    public void setBundleItemID(String bundleItemID) {
        this.bundleItemID = bundleItemID;
    }

    public List<List<Float>> getPosition() {
        return position;
    }

    public void setPosition(List<List<Float>> position) {
        this.position = position;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
