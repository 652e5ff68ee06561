/*
 * Holds one recommended bundle entry, read by Gson from JSON keys named exactly as the fields. It
 * has an ID, a name, an image address and an int page type; fields missing from the JSON stay
 * null, or 0 for pageType.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import com.google.gson.annotations.SerializedName;

public class HomeWorkRecommendVO {

    @SerializedName("id")
    private String id;
    @SerializedName("pageType")
    private int pageType;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("itemBundleNameCN")
    private String itemBundleNameCN;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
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
