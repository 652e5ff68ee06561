/*
 * Adapts a Java-WebSocket client to the WebSocket base type and passes every client event on to
 * the callbacks held in the inherited mCallbackList. A connect that finds no live client builds a
 * fresh WebSocketClient, and reconnect closes the current one and connects again. Callbacks are
 * notified from a snapshot of the list, and each event names this wrapper, never the library
 * client.
 */
package net.ralrivel.aedu.network.socket;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 基于 Java-WebSocket 客户端的 WebSocket，事件转给已添加的回调
 */
class WebSocketIml extends WebSocket {

    private final URI mUri;
    private final Draft mDraft;
    private final Map<String, String> mHeaders;
    private final int mConnectTimeout;
    /**
     * Null until the first connect and replaced on each new connection, so state queries, send and
     * close act only on the latest client.
     */
    private WebSocketClient mClient;

    WebSocketIml(String sessionId, String baseUrl, Map<String, String> params, URI uri, Draft draft,
                 Map<String, String> headers, int connectTimeout) {
        super(sessionId, baseUrl, params);
        mUri = uri;
        mDraft = draft;
        mHeaders = headers;
        mConnectTimeout = connectTimeout;
    }

    @Override
    public URI getURI() {
        return mUri;
    }

    @Override
    public synchronized void connect() {
        // A client that exists and is not closed is connecting, open or closing, so a second
        // connect is ignored instead of opening a parallel connection.
        if (mClient != null && !mClient.isClosed()) {
            return;
        }
        mClient = newClient();
        // onConnectStart fires before mClient.connect(), which returns without waiting for the
        // handshake. onConnectEnd comes later, from onOpen.
        for (WebSocketCallback callback : callbacks()) {
            callback.onConnectStart(this);
        }
        mClient.connect();
    }

    @Override
    public synchronized void reconnect() {
        // The old client is closed and dropped at once. Its onClose event still reaches the
        // callbacks because it reports against this same wrapper.
        if (mClient != null) {
            mClient.close();
        }
        mClient = null;
        connect();
    }

    @Override
    public synchronized void close() {
        // mClient is kept after closing, so a later connect sees a closed client and builds a new
        // one.
        if (mClient != null) {
            mClient.close();
        }
    }

    @Override
    public synchronized void close(WebSocketCloseReason reason) {
        if (mClient != null) {
            mClient.close(reason.getCode(), reason.getReason());
        }
    }

    @Override
    public boolean isOpen() {
        return mClient != null && mClient.isOpen();
    }

    @Override
    public boolean isClosed() {
        return mClient == null || mClient.isClosed();
    }

    @Override
    public boolean isClosing() {
        return mClient != null && mClient.isClosing();
    }

    @Override
    public boolean isConnecting() {
        // Connecting is whatever state remains for an existing client: not open, not closed and
        // not closing.
        return mClient != null && !mClient.isOpen() && !mClient.isClosed() && !mClient.isClosing();
    }

    @Override
    public void send(String text) {
        mClient.send(text);
    }

    private List<WebSocketCallback> callbacks() {
        // The list is copied while its monitor is held, so the notification loops iterate a
        // snapshot and a callback can add or remove callbacks without disturbing them.
        synchronized (mCallbackList) {
            return new ArrayList<>(mCallbackList);
        }
    }

    private WebSocketClient newClient() {
        return new WebSocketClient(mUri, mDraft, mHeaders, mConnectTimeout) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                WebSocketServerHandshake handshake = new WebSocketServerHandshake(handshakedata);
                // Each callback gets onConnectEnd and then onOpen before the next callback is
                // notified.
                for (WebSocketCallback callback : callbacks()) {
                    callback.onConnectEnd(WebSocketIml.this);
                    callback.onOpen(WebSocketIml.this, handshake);
                }
            }

            @Override
            public void onMessage(String message) {
                WebSocketMessage msg = new WebSocketMessage(message);
                for (WebSocketCallback callback : callbacks()) {
                    callback.onMessage(WebSocketIml.this, msg);
                }
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // Copies the remaining bytes into an array the message owns. For example, a buffer
                // at position 2 with limit 10 yields 8 bytes, and get moves the position to the
                // limit.
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                WebSocketMessage msg = new WebSocketMessage(data);
                for (WebSocketCallback callback : callbacks()) {
                    callback.onMessage(WebSocketIml.this, msg);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                WebSocketCloseReason closeReason = new WebSocketCloseReason(code, reason, remote);
                for (WebSocketCallback callback : callbacks()) {
                    callback.onClose(WebSocketIml.this, closeReason);
                }
            }

            @Override
            public void onError(Exception ex) {
                for (WebSocketCallback callback : callbacks()) {
                    callback.onError(WebSocketIml.this, ex);
                }
            }
        };
    }
}
