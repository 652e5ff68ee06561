/*
 * Process-wide singleton that tracks one current WebSocket and relays its events to manager
 * listeners. switchSocket moves a private WebSocketCallback from the old socket to the new one.
 * That callback forwards open, message and error events into an internal WebSocketManagerCallback,
 * which fans them out to every registered listener while holding the list's lock. Messages and
 * errors reach listeners only when they come from a socket equal to the current one. send goes
 * only to the current socket, and only while it is open.
 */
package net.ralrivel.aedu.network.socket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ralrivel.aedu.log.Logger;

public class WebSocketManager {

    /**
     * The holder class sets up the instance on the first getInstance call, and JVM class
     * initialization makes that thread-safe.
     */
    private static class Holder{
        private static WebSocketManager sInstance = new WebSocketManager();
    }

    public static WebSocketManager getInstance(){
        return Holder.sInstance;
    }

    private final List<WebSocketManagerCallback> mCallbackList = Collections.synchronizedList(new ArrayList<WebSocketManagerCallback>());
    /**
     * Written only inside switchSocket, under the mCallbackList lock. send reads it without that
     * lock.
     */
    private WebSocket mCurrentSocket;

    /**
     * Attached to whichever socket is current. Connect start, connect end and close events are
     * ignored, so listeners hear about a socket leaving only through onDetach in switchSocket.
     */
    private final WebSocketCallback mTransferCallback = new WebSocketCallback() {
        @Override
        public void onConnectStart(WebSocket webSocket) {

        }

        @Override
        public void onConnectEnd(WebSocket webSocket) {

        }

        @Override
        public void onOpen(WebSocket webSocket, WebSocketServerHandshake handshakedata) {
            // No current-socket check here, so an open from any socket still carrying this
            // callback triggers onAttach.
            mTransferManagerCallback.onAttach(webSocket);
        }

        @Override
        public void onClose(WebSocket webSocket, WebSocketCloseReason socketCloseReason) {
        }

        @Override
        public void onMessage(WebSocket webSocket, WebSocketMessage message) {
            mTransferManagerCallback.onMessage(webSocket, message);
        }

        @Override
        public void onError(WebSocket webSocket, Throwable ex) {
            mTransferManagerCallback.onError(webSocket, ex);
        }
    };

    private final WebSocketManagerCallback mTransferManagerCallback = new WebSocketManagerCallback() {
        @Override
        public void onAttach(WebSocket webSocket) {
            synchronized (mCallbackList){
                for(WebSocketManagerCallback managerCallback: mCallbackList){
                    try {
                        managerCallback.onAttach(webSocket);
                    } catch (Exception e) {
                        // A listener that throws is reported through onError, which reaches
                        // listeners only when webSocket is the current socket. The loop then goes
                        // on to the next listener.
                        onError(webSocket, e);
                    }
                }
            }
        }

        @Override
        public void onDetach(WebSocket webSocket) {
            synchronized (mCallbackList){
                for(WebSocketManagerCallback managerCallback: mCallbackList){
                    try {
                        managerCallback.onDetach(webSocket);
                    } catch (Exception e) {
                        onError(webSocket, e);
                    }
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, WebSocketMessage message) {
            // Uses WebSocket.equals, so a message counts as current when its session id matches.
            // When there is no current socket the comparison is false and the message is dropped.
            if(webSocket.equals(mCurrentSocket)) {
                synchronized (mCallbackList) {
                    for (WebSocketManagerCallback managerCallback : mCallbackList) {
                        try {
                            managerCallback.onMessage(webSocket, message);
                        } catch (Exception e) {
                            onError(webSocket, e);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(WebSocket webSocket, Throwable ex) {
            if(webSocket.equals(mCurrentSocket)) {
                synchronized (mCallbackList) {
                    for (WebSocketManagerCallback managerCallback : mCallbackList) {
                        try {
                            managerCallback.onError(webSocket, ex);
                        } catch (Exception e) {
                            // Exceptions from listeners are only printed here, because routing
                            // them back into onError could loop.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    public void addCallback(WebSocketManagerCallback callback){
        mCallbackList.remove(callback);
        mCallbackList.add(callback);
    }

    public void removeCallback(WebSocketManagerCallback callback){
        mCallbackList.remove(callback);
    }

    /**
     * Holding the list lock keeps the swap from interleaving with a dispatch loop. The old socket
     * loses the relay callback and fires onDetach before the new socket is set. onAttach fires at
     * once only if the new socket is already open, and otherwise comes later through onOpen.
     * Passing null only detaches. Passing the current socket again fires onDetach and then, if it
     * is open, onAttach.
     */
    public void switchSocket(WebSocket webSocket){
        synchronized (mCallbackList){
            if(mCurrentSocket != null){
                mCurrentSocket.removeCallback(mTransferCallback);
                mTransferManagerCallback.onDetach(mCurrentSocket);
            }
            mCurrentSocket = webSocket;
            if(mCurrentSocket != null){
                mCurrentSocket.addCallback(mTransferCallback);
                if(mCurrentSocket.isOpen()){
                    mTransferManagerCallback.onAttach(mCurrentSocket);
                }
            }
        }
    }

    public void send(String text){
        // Copying into a local makes the check and the send use the same socket even if
        // switchSocket runs meanwhile. When no socket is open, the text is logged about and
        // dropped.
        WebSocket socket = mCurrentSocket;
        if(socket != null && socket.isOpen()) {
            socket.send(text);
        }else{
            if(socket == null){
                Logger.get().d("Not any socket is attached");
            }else {
                Logger.get().d("Socket is not open");
            }
        }
    }

}
