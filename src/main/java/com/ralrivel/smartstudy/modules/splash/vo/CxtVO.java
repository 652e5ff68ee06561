/*
 * Holds shared page and static-resource settings as Gson reads them from one JSON object. Every
 * key is a literal string in braces with dotted parts, such as "{page.title}", which cannot be a
 * Java identifier, so each field is matched only through its @SerializedName; the getters and
 * setters only read and write the fields.
 */
package com.ralrivel.smartstudy.modules.splash.vo;

import com.google.gson.annotations.SerializedName;

/**
 * <p>描述：获取公共配置信息 </p>
 */
public class CxtVO {

    // 备案号
    @SerializedName("{page.copyrightnotice}")
    private String copyrightnotice;
    // 保留所有权
    @SerializedName("{page.copyright}")
    private String copyright;
    /**
     * Matched only by the exact key "{page.cxt}", braces included; a response that sends the bare
     * name leaves this field null.
     */
    @SerializedName("{page.cxt}")
    private String cxt;
    /**
     * Read as a plain String; any structure inside the value is not parsed here.
     */
    @SerializedName("{page.extendinfo}")
    private String extendinfo;
    // app 名称
    @SerializedName("{page.fullname}")
    private String fullname;
    // app logo 图标
    @SerializedName("{page.logo}")
    private String logo;
    // 申办单位
    @SerializedName("{page.sponsorunit}")
    private String sponsorunit;
    @SerializedName("{page.technicalsupport}")
    private String technicalsupport;
    // 腾讯地图 js
    @SerializedName("{page.tencentmap.js}")
    private String tencentmapJs;
    /**
     * Mapped from "{page.title}"; like the other fields it stays null until Gson or setTitle fills
     * it.
     */
    @SerializedName("{page.title}")
    private String title;
    /**
     * The {static.*} keys fill this and the next three fields the same way as the {page.*} keys
     * above.
     */
    @SerializedName("{static.host}")
    private String host;
    /**
     * The key has two dots, "{static.min.js}", and the field name drops them; only the annotation
     * links the two.
     */
    @SerializedName("{static.min.js}")
    private String minJs;
    @SerializedName("{static.name}")
    private String name;
    // 静态资源版本号
    @SerializedName("{static.version}")
    private String version;

    /**
     * None of the getters check for null, so any key absent from the response comes back as null
     * here.
     */
    public String getCopyrightnotice() {
        return copyrightnotice;
    }

    public void setCopyrightnotice(String copyrightnotice) {
        this.copyrightnotice = copyrightnotice;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getCxt() {
        return cxt;
    }

    public void setCxt(String cxt) {
        this.cxt = cxt;
    }

    public String getExtendinfo() {
        return extendinfo;
    }

    public void setExtendinfo(String extendinfo) {
        this.extendinfo = extendinfo;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSponsorunit() {
        return sponsorunit;
    }

    public void setSponsorunit(String sponsorunit) {
        this.sponsorunit = sponsorunit;
    }

    public String getTechnicalsupport() {
        return technicalsupport;
    }

    public void setTechnicalsupport(String technicalsupport) {
        this.technicalsupport = technicalsupport;
    }

    public String getTencentmapJs() {
        return tencentmapJs;
    }

    public void setTencentmapJs(String tencentmapJs) {
        this.tencentmapJs = tencentmapJs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getMinJs() {
        return minJs;
    }

    public void setMinJs(String minJs) {
        this.minJs = minJs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
