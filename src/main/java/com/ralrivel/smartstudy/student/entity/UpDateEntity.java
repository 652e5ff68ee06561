/*
 * Read-only version-check result whose four private fields Gson fills by the SerializedName keys;
 * with no setters, values come only from deserialization.
 */
package com.ralrivel.smartstudy.student.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 强制更新接口返回的版本信息
 */
public class UpDateEntity {

    @SerializedName("newestVersionNum")
    private String newestVersionNum;
    @SerializedName("isNewest")
    private int isNewest;
    @SerializedName("url")
    private String url;
    @SerializedName("forceUpdate")
    private int forceUpdate;

    public String getNewestVersionNum() {
        return newestVersionNum;
    }

    public int getIsNewest() {
        return isNewest;
    }

    public String getUrl() {
        return url;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
