/*
 * Development settings with fixed hosts that ignore the stored apiHost preference. Teacher and
 * student H5 pages load from bundled Android asset files instead of a server.
 */
package com.ralrivel.smartstudy.common.config;

public class DevConfig extends Config{

    @Override
    public String getBaseUrl() {
        return "https://aikf.school-api.example";
    }

    @Override
    public String getStaticUrl() {
        return "file:///android_asset/sst.ralrivel.com/index.html#";
    }

    @Override
    public String getStudentStaticUrl() {
        return "file:///android_asset/zx.ralrivel.net/index.html#";
    }

    @Override
    public String getH5WrongStaticUrl() {
        return "https://abcstatickf.school-static.example/student101/";
    }
}
