/*
 * Request kinds; toString returns the constant name, e.g. POST gives "POST".
 */
package com.ralrivel.smartstudy.common.http;

public enum Method {
    /**
     * get 请求
     */
    GET,

    /**
     * post 请求
     */
    POST,

    UPLOAD;

    @Override
    public String toString() {
        return name();
    }
}
