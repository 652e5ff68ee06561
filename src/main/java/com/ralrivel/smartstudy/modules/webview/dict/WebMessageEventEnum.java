/*
 * Names the events a web page can trigger through messages, closing the screen or reloading the
 * page, each keyed by a numeric-string code. parse maps "2" back to RefreshWeb, for example, and
 * returns null for any unmatched code.
 */
package com.ralrivel.smartstudy.modules.webview.dict;

import java.util.Arrays;
import java.util.List;

/**
 * web消息事件
 */
public enum WebMessageEventEnum {

    CloseActivity(1, "1", "关闭Activity"),
    RefreshWeb(2, "2", "刷新H5页面");

    private int value;
    private String code;
    private String label;


    WebMessageEventEnum(int value, String code, String label) {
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

    public static WebMessageEventEnum parse(String code) {
        for (WebMessageEventEnum useAuthStatus : getEnumValues()) {
            if (useAuthStatus.getCode().equals(code)) {
                return useAuthStatus;
            }
        }
        return null;
    }

    /**
     * Wraps a fresh copy of values() in a fixed-size list.
     */
    public static List<WebMessageEventEnum> getEnumValues() {
        return Arrays.asList(values());
    }

}
