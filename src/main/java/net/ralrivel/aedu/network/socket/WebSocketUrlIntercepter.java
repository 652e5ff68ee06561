/*
 * Given the original address and the session id, returns the address to connect to.
 */
package net.ralrivel.aedu.network.socket;

/**
 * 建立连接前改写地址
 */
public interface WebSocketUrlIntercepter {

    String intercept(String originUrl, String sessionId);
}
