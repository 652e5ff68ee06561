package com.ralrivel.smartstudy.modules.webview.entity;

/**
 * A value handed to the H5 page's localStorage, written as {"data": value}.
 */
public class WebJsDataEntity {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
