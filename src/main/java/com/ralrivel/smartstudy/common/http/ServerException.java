/*
 * Checked exception that carries the server's status code alongside its message, so callers can
 * branch on the code.
 */
package com.ralrivel.smartstudy.common.http;

/**
 * 服务端返回code不为成功时的异常，message为服务端的message
 */
public class ServerException extends Exception {

    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
