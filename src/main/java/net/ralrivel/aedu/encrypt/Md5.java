/*
 * Computes MD5 digests of a string's UTF-8 bytes or of a whole file, and toHex renders both as 32
 * lowercase hex characters. Checked failures, a missing MD5 provider or an I/O error, are rethrown
 * wrapped in RuntimeException.
 */
package net.ralrivel.aedu.encrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为32位小写十六进制字符串
 */
public class Md5 {

    public static String encode(String text) {
        MessageDigest digest = newDigest();
        digest.update(text.getBytes(StandardCharsets.UTF_8));
        return toHex(digest.digest());
    }

    public static String encode(File file) {
        MessageDigest digest = newDigest();
        // The file is read in 8192-byte chunks, so its size does not bound memory, and
        // try-with-resources closes the stream even when a read fails.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, and %02x
            // pads 10 to 0a so every byte takes two characters.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
