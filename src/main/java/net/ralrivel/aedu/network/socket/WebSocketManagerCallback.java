/*
 * Events for whichever socket the manager currently holds: attach and detach as that socket
 * changes, plus its messages and errors.
 */
package net.ralrivel.aedu.network.socket;

/**
 * WebSocketManager 当前连接的事件回调
 */
public interface WebSocketManagerCallback {

    void onAttach(WebSocket webSocket);

    void onDetach(WebSocket webSocket);

    void onMessage(WebSocket webSocket, WebSocketMessage message);

    void onError(WebSocket webSocket, Throwable ex);
}
