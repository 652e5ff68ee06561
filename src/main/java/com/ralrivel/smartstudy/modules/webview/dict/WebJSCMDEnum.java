/*
 * Lists the commands a web page can ask the native side to run, each pairing a numeric id, the
 * string code the page sends and a readable label. The JavaScript bridge compares each incoming
 * method name with these codes, and parse offers the same lookup by returning the constant whose
 * code matches.
 */
package com.ralrivel.smartstudy.modules.webview.dict;

import java.util.Arrays;
import java.util.List;

/**
 * h5调用原生方法
 */
public enum WebJSCMDEnum {

    SettingStatusBar(1, "statusBar", "状态栏设置"),
    FinishActivity(2, "back", "关闭Activity"),
    OpenNewLink(3, "link", "打开新页面"),
    LoginOut(4, "loginout", "退出登录"),
    GetNativeAuth(5, "getNativeAuth", "查询是否有权限"),
    ApplyNativeAuth(6, "applyNativeAuth", "申请权限"),
    AssignHomework(7, "assignHomework", "布置作业"),
    CorrectHomework(8, "correctHomework", "批改作业"),
    CorrectSingleHomework(9, "correctSingleHomework", "批改单个作业"),
    EditHomework(10, "editHomework", "编辑作业"),
    GetCurrentVersion(11, "getCurrentVersion", "获取当前app版本"),
    ChangeOrientation(12, "changeOrientation", "获取当前app版本"),
    PreviewPaper(13, "previewPaper", "查看试卷"),
    FilePreview(14, "filePreview", "文件预览");

    private int value;
    private String code;
    private String label;


    WebJSCMDEnum(int value, String code, String label) {
        this.value = value;
        this.code = code;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Scans every constant in turn, so an unknown code or a null code matches nothing and yields
     * null, and callers must check the result.
     */
    public static WebJSCMDEnum parse(String code) {
        for (WebJSCMDEnum useAuthStatus : getEnumValues()) {
            if (useAuthStatus.getCode().equals(code)) {
                return useAuthStatus;
            }
        }
        return null;
    }

    public static List<WebJSCMDEnum> getEnumValues() {
        return Arrays.asList(values());
    }

}
