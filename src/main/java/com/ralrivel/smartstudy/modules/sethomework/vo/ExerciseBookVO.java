/*
 * Maps one exercise-book entry from JSON with Gson: an id, an extension object, an image URL and a
 * question name.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import com.google.gson.annotations.SerializedName;

public class ExerciseBookVO {

    /**
     * The SerializedName values fix the JSON keys, so renaming a Java field does not change what
     * key is read or written.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("extendObject")
    private ExtendObjectEntity extendObject;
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

    public ExtendObjectEntity getExtendObject() {
        return extendObject;
    }

    public void setExtendObject(ExtendObjectEntity extendObject) {
        this.extendObject = extendObject;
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

    /**
     * Declares no fields, so Gson skips every key inside the JSON extendObject and yields an empty
     * instance, or null when the key is missing.
     */
    public static class ExtendObjectEntity {
    }
}
