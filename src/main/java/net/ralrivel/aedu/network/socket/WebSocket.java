/*
 * Base type for a WebSocket connection that is identified by a session id, plus a Builder that
 * creates the concrete WebSocketIml. The builder makes a unique session id and appends it,
 * followed by the URL-encoded params, to the query string of the given URL. A URL interceptor
 * derives the base URL. Connection state, sending and closing are left to the subclass, while
 * listener registration lives here in a synchronized list.
 */
package net.ralrivel.aedu.network.socket;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;

public abstract class WebSocket {
    private final String mSessionId;
    private final String mBaseUrl;
    private final Map<String, String> mParams;
    /**
     * Synchronized so that listeners can be added or removed while another thread dispatches
     * events. It is package-private, so code in this package can iterate it, holding the list's
     * lock while doing so.
     */
    final List<WebSocketCallback> mCallbackList = Collections.synchronizedList(new ArrayList<WebSocketCallback>());

    WebSocket(String sessionId, String baseUrl, Map<String, String> params){
        mSessionId = sessionId;
        mBaseUrl = baseUrl;
        mParams = params;
    }

    /**
     * Removing before adding keeps each callback in the list at most once and moves a re-added one
     * to the end of the dispatch order.
     */
    public void addCallback(WebSocketCallback callback){
        mCallbackList.remove(callback);
        mCallbackList.add(callback);
    }

    public void removeCallback(WebSocketCallback callback){
        mCallbackList.remove(callback);
    }

    public void clearCallbacks(){
        mCallbackList.clear();
    }

    public abstract URI getURI();

    public abstract void connect();

    public abstract void reconnect();

    public abstract void close();

    public abstract void close(WebSocketCloseReason reason);

    public abstract boolean isOpen();

    public abstract boolean isClosed();

    public abstract boolean isClosing();

    public abstract boolean isConnecting();

    public abstract void send(String text);

    public String getSessionId(){
        return mSessionId;
    }

    /**
     * Two sockets are equal when their session ids match, whatever their URLs or state.
     * WebSocketManager relies on this to check whether an event came from its current socket.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof WebSocket)) return false;
        return mSessionId.equals(((WebSocket)obj).mSessionId);
    }

    @Override
    public String toString() {
        return "sessionId:" + mSessionId + ", url:" + getURI();
    }

    /**
     * The builder keeps this exact url as the start of the connection URI and also passes it to
     * the URL interceptor.
     */
    public static Builder builder(String url){
        return new Builder(url);
    }

    public String baseUrl(){
        return mBaseUrl;
    }

    public Map<String, String> params() {
        return mParams;
    }

    public static class Builder{
        private final String url;
        private Draft draft;
        private Map<String, String> headers;
        private Map<String, String> params;
        /**
         * Zero is passed to WebSocketIml unchanged when connectTimeout is never called.
         */
        private int connectTimeout = 0;
        private WebSocketUrlIntercepter urlIntercepter;

        /**
         * The default interceptor returns the raw url, so baseUrl() then equals the builder url
         * without the sessionId or params.
         */
        Builder(String url){
            this.url = url;
            this.urlIntercepter = new WebSocketUrlIntercepter() {
                @Override
                public String intercept(String originUrl, String sessionId) {
                    return originUrl;
                }
            };
        }

        public Builder draft(Draft draft){
            this.draft = draft;
            return this;
        }

        public Builder addHeader(String name, String value){
            if(headers == null){
                headers = new HashMap<>();
            }
            headers.put(name, value);
            return this;
        }

        public Builder addHeaders(Map<String, String> headers){
            if(this.headers == null){
                this.headers = new HashMap<>();
            }
            this.headers.putAll(headers);
            return this;
        }

        public Builder addParam(String name, String value){
            if(params == null){
                params = new HashMap<>();
            }
            params.put(name, value);
            return this;
        }

        public Builder addParams(Map<String, String> params){
            if(this.params == null){
                this.params = new HashMap<>();
            }
            this.params.putAll(params);
            return this;
        }

        public Builder connectTimeout(int connectTimeout){
            this.connectTimeout = connectTimeout;
            return this;
        }

        public WebSocket build(){
            // Each build gives a new id, a random UUID joined with "-" to the current time in
            // milliseconds, so two sockets from the same builder never compare equal.
            String sessionId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();

            // The separator depends on whether a query already exists: url "x" becomes
            // "x?sessionId=S", and "x?a=1" becomes "x?a=1&sessionId=S". The sessionId parameter
            // always comes first.
            StringBuilder urlBuilder = new StringBuilder(url + (url.contains("?") ? "&" : "?") + "sessionId=" + sessionId);
            // Params follow sessionId in HashMap iteration order, which is not the order they were
            // added.
            if(params != null){
                for(Map.Entry<String, String> entry: params.entrySet()){
                    urlBuilder
                            .append("&")
                            .append(encodeQueryPart(entry.getKey()))
                            .append("=")
                            .append(encodeQueryPart(entry.getValue()));
                }
            }else{
                // An empty map is set here so that params() on the built socket never returns
                // null. It is the same map object that the builder keeps.
                params = new HashMap<>();
            }

            // The interceptor receives the url without the added query, together with the new
            // session id.
            String baseUrl = urlIntercepter.intercept(this.url, sessionId);
            // When no draft is set, a fresh Draft_6455 is used. When no header was added, an empty
            // map is used.
            return new WebSocketIml(sessionId, baseUrl, params, URI.create(urlBuilder.toString()),
                    draft == null ? new Draft_6455() : draft,
                    headers == null ? new HashMap<String, String>() : headers,
                    connectTimeout);
        }

        public Builder urlIntercepter(WebSocketUrlIntercepter urlIntercepter) {
            this.urlIntercepter = urlIntercepter;
            return this;
        }

        /**
         * String.valueOf turns a null key or value into the text "null". URLEncoder uses form
         * encoding, so a space becomes "+". UTF-8 is a charset every Java platform must support.
         */
        private static String encodeQueryPart(String part) {
            try {
                return URLEncoder.encode(String.valueOf(part), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

}
