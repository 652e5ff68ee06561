/*
 * Holds the app version check result as Gson reads it from JSON: each field is filled from the key
 * named in its @SerializedName, and the getters and setters only read and write those fields.
 */
package com.ralrivel.smartstudy.modules.splash.vo;

import com.google.gson.annotations.SerializedName;

/**
 * <p>描述：校验 app 版本 </p>
 */
public class CheckVersionVO {

    /**
     * Version values are kept as String, so Gson copies the text as sent and no numeric parsing or
     * comparison happens in this class.
     */
    @SerializedName("versionNum")
    private String versionNum;
    @SerializedName("newestVersionNum")
    private String newestVersionNum;
    @SerializedName("versionDescribe")
    private String versionDescribe;
    /**
     * The three int fields take JSON numbers; a key missing from the response leaves 0, which
     * reads the same as an explicit 0.
     */
    @SerializedName("isNewest")
    private int isNewest;
    @SerializedName("url")
    private String url;
    @SerializedName("forceUpdate")
    private int forceUpdate;
    @SerializedName("isExamine")
    private int isExamine;

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getNewestVersionNum() {
        return newestVersionNum;
    }

    public void setNewestVersionNum(String newestVersionNum) {
        this.newestVersionNum = newestVersionNum;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }

    public void setVersionDescribe(String versionDescribe) {
        this.versionDescribe = versionDescribe;
    }

    public int getIsNewest() {
        return isNewest;
    }

    public void setIsNewest(int isNewest) {
        this.isNewest = isNewest;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getIsExamine() {
        return isExamine;
    }

    public void setIsExamine(int isExamine) {
        this.isExamine = isExamine;
    }
}
