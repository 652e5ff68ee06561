/*
 * Holds page and static-resource strings that Gson fills from JSON keys written in brace-wrapped
 * dotted form, plus an account type taken from one of those strings. The string accessors only
 * store and return values. getAccountType parses the pageCxt text as a JSON object on every call
 * and keeps the parsed number in accountType, so the stored value changes as a side effect of
 * reading it.
 */
package com.ralrivel.smartstudy.student.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CxtEntity {

    /**
     * Gson matches the literal key, braces and dots included, so a field is filled only when the
     * incoming JSON uses exactly this key text.
     */
    @SerializedName("{page.copyrightnotice}")
    private String pageCopyrightnotice;
    @SerializedName("{page.copyright}")
    private String pageCopyright;
    @SerializedName("{page.cxt}")
    private String pageCxt;
    @SerializedName("{page.extendinfo}")
    private String pageExtendinfo;
    @SerializedName("{page.fullname}")
    private String pageFullname;
    @SerializedName("{page.logo}")
    private String pageLogo;
    @SerializedName("{page.sponsorunit}")
    private String pageSponsorunit;
    @SerializedName("{page.technicalsupport}")
    private String pageTechnicalsupport;
    @SerializedName("{page.tencentmap.js}")
    private String pageTencentmapJs;
    @SerializedName("{page.title}")
    private String pageTitle;
    @SerializedName("{static.host}")
    private String staticHost;
    @SerializedName("{static.min.js}")
    private String staticMinJs;
    @SerializedName("{static.name}")
    private String staticName;
    @SerializedName("{static.version}")
    private String staticVersion;

    /**
     * Starts at -1 and keeps that value until getAccountType parses pageCxt successfully or
     * setAccountType is called.
     */
    @Expose
    private int accountType = -1;


    /**
     * The string getters and setters under these names copy values straight through, with no
     * parsing or checks.
     */
    public String get_$PageCopyrightnotice226() {
        return pageCopyrightnotice;
    }

    public void set_$PageCopyrightnotice226(String pageCopyrightnotice) {
        this.pageCopyrightnotice = pageCopyrightnotice;
    }

    public String get_$PageCopyright115() {
        return pageCopyright;
    }

    public void set_$PageCopyright115(String pageCopyright) {
        this.pageCopyright = pageCopyright;
    }

    public String get_$PageCxt95() {
        return pageCxt;
    }

    public void set_$PageCxt95(String pageCxt) {
        this.pageCxt = pageCxt;
    }

    public String get_$PageExtendinfo260() {
        return pageExtendinfo;
    }

    public void set_$PageExtendinfo260(String pageExtendinfo) {
        this.pageExtendinfo = pageExtendinfo;
    }

    public String get_$PageFullname197() {
        return pageFullname;
    }

    public void set_$PageFullname197(String pageFullname) {
        this.pageFullname = pageFullname;
    }

    public String get_$PageLogo203() {
        return pageLogo;
    }

    public void set_$PageLogo203(String pageLogo) {
        this.pageLogo = pageLogo;
    }

    public String get_$PageSponsorunit53() {
        return pageSponsorunit;
    }

    public void set_$PageSponsorunit53(String pageSponsorunit) {
        this.pageSponsorunit = pageSponsorunit;
    }

    public String get_$PageTechnicalsupport275() {
        return pageTechnicalsupport;
    }

    public void set_$PageTechnicalsupport275(String pageTechnicalsupport) {
        this.pageTechnicalsupport = pageTechnicalsupport;
    }

    public String get_$PageTencentmapJs172() {
        return pageTencentmapJs;
    }

    public void set_$PageTencentmapJs172(String pageTencentmapJs) {
        this.pageTencentmapJs = pageTencentmapJs;
    }

    public String get_$PageTitle292() {
        return pageTitle;
    }

    public void set_$PageTitle292(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String get_$StaticHost158() {
        return staticHost;
    }

    public void set_$StaticHost158(String staticHost) {
        this.staticHost = staticHost;
    }

    public String get_$StaticMinJs267() {
        return staticMinJs;
    }

    public void set_$StaticMinJs267(String staticMinJs) {
        this.staticMinJs = staticMinJs;
    }

    public String get_$StaticName264() {
        return staticName;
    }

    public void set_$StaticName264(String staticName) {
        this.staticName = staticName;
    }

    public String get_$StaticVersion159() {
        return staticVersion;
    }

    public void set_$StaticVersion159(String staticVersion) {
        this.staticVersion = staticVersion;
    }


    /**
     * Re-parses pageCxt on each call and returns the field, not a local, so the last good parse is
     * what later calls see if parsing fails.
     */
    public int getAccountType() {
        try {
            // optInt falls back to 0 when the key is absent or not numeric, for example
            // {"accountType":2} gives 2 but {} gives 0, and either result overwrites any value set
            // before.
            accountType = new JSONObject(get_$PageCxt95()).optInt("accountType");
        }catch (Exception e){
            // On a parse failure the field is left as it was, so the caller gets the previous
            // value, or -1 if nothing ever set it.
            e.printStackTrace();
        }
        return accountType;
    }

    /**
     * A value set here lasts only until the next getAccountType call whose parse succeeds.
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
