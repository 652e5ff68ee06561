/*
 * Copies the HTTP status code and message out of the library's handshake reply, so callbacks need
 * not touch the library type. Only classes in this package can construct one.
 */
package net.ralrivel.aedu.network.socket;

import org.java_websocket.handshake.ServerHandshake;

/**
 * 服务端握手应答
 */
public class WebSocketServerHandshake {

    private final short httpStatus;
    private final String httpStatusMessage;

    WebSocketServerHandshake(ServerHandshake handshake) {
        this.httpStatus = handshake.getHttpStatus();
        this.httpStatusMessage = handshake.getHttpStatusMessage();
    }

    public short getHttpStatus() {
        return httpStatus;
    }

    public String getHttpStatusMessage() {
        return httpStatusMessage;
    }
}
