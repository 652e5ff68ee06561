/*
 * Read-only upload result whose nested Data carries the file's url, name and format. Neither class
 * has setters, so the fields stay null unless written into directly.
 */
package com.ralrivel.smartstudy.common.vo;

/**
 * 文件服务器上传结果
 */
public class UploadResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;
        private String name;
        private String format;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getFormat() {
            return format;
        }
    }
}
