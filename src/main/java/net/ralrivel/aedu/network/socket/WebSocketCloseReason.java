/*
 * Immutable close status holding the code, the reason text and whether the remote side closed.
 * WebSocketIml builds one in onClose and reads the code and reason when closing with an explicit
 * reason.
 */
package net.ralrivel.aedu.network.socket;

/**
 * 关闭连接的状态码与原因
 */
public class WebSocketCloseReason {

    private final int code;
    private final String reason;
    private final boolean remote;

    public WebSocketCloseReason(int code, String reason, boolean remote) {
        this.code = code;
        this.reason = reason;
        this.remote = remote;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public boolean isRemote() {
        return remote;
    }

    @Override
    public String toString() {
        return "code:" + code + ", reason:" + reason + ", remote:" + remote;
    }
}
