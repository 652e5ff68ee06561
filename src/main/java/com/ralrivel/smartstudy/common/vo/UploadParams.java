/*
 * Read-only holder of the upload authorization values: upload path, app id, user id, timestamp and
 * sign. It has no setters or constructor, so every field stays null unless written into directly.
 */
package com.ralrivel.smartstudy.common.vo;

/**
 * 文件服务器上传授权参数
 */
public class UploadParams {

    private String uploadPath;
    private String appId;
    private String userId;
    private String timestamp;
    private String sign;

    public String getUploadPath() {
        return uploadPath;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
