/*
 * Hashes a string with SHA-1 and returns the digest as uppercase hex.
 */
package com.ralrivel.smartstudy.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

public class Sha1 {

    public static String SHA1(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // getBytes uses the platform default charset, so non-ASCII keys are hashed in that
            // encoding.
            digest.update(key.getBytes());
            return Objects.requireNonNull(toHexString(digest.digest())).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        // Null or empty input gives null, not an empty string.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        for (byte aByte : bytes) {
            // Masking with 0xFF maps a negative byte to 0-255, and a single digit gets a leading
            // zero, so every byte yields two characters; e.g. 0x0A becomes 0a.
            int v = aByte & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                hexString.append(0);
            }
            hexString.append(hv);
        }
        return hexString.toString();
    }

    public static void main(String... args) {
        System.out.println("r ==== " + SHA1("111111111111111111111"));
    }
}
