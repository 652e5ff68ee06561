/*
 * Holds one question of an exercise book page as plain fields with accessors and no logic. It
 * carries ids for the question, its page and its sub-bundle, Chinese names for the sub-bundle and
 * section, a page number, a sequence, a text number, its CarpItemBundleBoxModel boxes and a
 * selection flag.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One question of an exercise book page, with its boxes on the page image.
 */
public class CarpItemBundleItemModel implements Serializable {
    private String id;
    private String bundlePageID;
    private String bundleSubID;
    private String itemBundleSubNameCN;
    private String itemBundleSectionNameCN;
    /**
     * pageNum and bundlePageID are stored separately, and nothing here keeps them consistent.
     */
    private int pageNum;
    private int sequence;
    /**
     * A label held as text, separate from the int sequence.
     */
    private String number;
    /**
     * Null until set. Each box carries its own seleted flag, and this class does not keep those
     * flags in step with its own.
     */
    private List<CarpItemBundleBoxModel> boxsInfo;
    private boolean seleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBundlePageID() {
        return bundlePageID;
    }

    public void setBundlePageID(String bundlePageID) {
        this.bundlePageID = bundlePageID;
    }

    public String getBundleSubID() {
        return bundleSubID;
    }

    public void setBundleSubID(String bundleSubID) {
        this.bundleSubID = bundleSubID;
    }

    public String getItemBundleSubNameCN() {
        return itemBundleSubNameCN;
    }

    public void setItemBundleSubNameCN(String itemBundleSubNameCN) {
        this.itemBundleSubNameCN = itemBundleSubNameCN;
    }

    public String getItemBundleSectionNameCN() {
        return itemBundleSectionNameCN;
    }

    public void setItemBundleSectionNameCN(String itemBundleSectionNameCN) {
        this.itemBundleSectionNameCN = itemBundleSectionNameCN;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<CarpItemBundleBoxModel> getBoxsInfo() {
        return boxsInfo;
    }

    public void setBoxsInfo(List<CarpItemBundleBoxModel> boxsInfo) {
        this.boxsInfo = boxsInfo;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
