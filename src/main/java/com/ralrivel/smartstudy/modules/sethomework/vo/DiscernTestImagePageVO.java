/*
 * Describes one recognised test page image: its page number, bundle id, image URL and question
 * name. The class is a plain holder; pageNum is 0 and the strings are null until set.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

public class DiscernTestImagePageVO {
    /**
     * 页码
     */
    private int pageNum;

    /**
     * 截图编号
     */
    private String bundleID;

    private String imgUrl;

    /**
     * 题名
     */
    private String itemBundleNameCN;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getBundleID() {
        return bundleID;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getItemBundleNameCN() {
        return itemBundleNameCN;
    }

    public void setItemBundleNameCN(String itemBundleNameCN) {
        this.itemBundleNameCN = itemBundleNameCN;
    }
}
