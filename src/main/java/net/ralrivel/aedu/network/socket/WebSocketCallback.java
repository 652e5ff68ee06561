/*
 * Per-socket event listener. WebSocketIml calls onConnectStart just before connecting, and when
 * the socket opens it calls onConnectEnd immediately followed by onOpen on each callback.
 */
package net.ralrivel.aedu.network.socket;

/**
 * 单个 WebSocket 的事件回调
 */
public interface WebSocketCallback {

    void onConnectStart(WebSocket webSocket);

    void onConnectEnd(WebSocket webSocket);

    void onOpen(WebSocket webSocket, WebSocketServerHandshake handshakedata);

    void onClose(WebSocket webSocket, WebSocketCloseReason socketCloseReason);

    void onMessage(WebSocket webSocket, WebSocketMessage message);

    void onError(WebSocket webSocket, Throwable ex);
}
