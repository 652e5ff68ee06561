/*
 * Holds either a text payload or a binary payload; the unused field stays null.
 */
package net.ralrivel.aedu.network.socket;

/**
 * 收到的一条消息，文本或二进制
 */
public class WebSocketMessage {

    private final String text;
    private final byte[] bytes;

    public WebSocketMessage(String text) {
        this.text = text;
        this.bytes = null;
    }

    public WebSocketMessage(byte[] bytes) {
        this.text = null;
        this.bytes = bytes;
    }

    public String getText() {
        return text;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        // Prints the text if present, otherwise the byte count, such as "5 bytes" for a five-byte
        // array, otherwise an empty string.
        return text != null ? text : (bytes == null ? "" : bytes.length + " bytes");
    }
}
