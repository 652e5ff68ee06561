/*
 * Immutable event carrying a type string and a value string, both fixed at construction and never
 * checked for null.
 */
package com.ralrivel.smartstudy.student.modules.home.common;

/**
 * 页面消息：type为消息类型（如"closeActivity"），value为附带内容
 */
public class MessageEvent {
    private String type;
    private String value;

    public MessageEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
