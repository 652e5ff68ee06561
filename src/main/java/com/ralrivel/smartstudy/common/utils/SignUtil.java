/*
 * Builds request signatures from parameter maps.
 */
package com.ralrivel.smartstudy.common.utils;

import net.ralrivel.aedu.encrypt.Md5;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按键名排序后拼成 k1=v1&k2=v2，末尾接上密钥，取MD5
 */
public class SignUtil {

    public static String sign(Map<String, String> params, String secret) {
        StringBuilder builder = new StringBuilder();
        // The TreeMap sorts keys so equal maps give equal strings; for example {b=2, a=1} with
        // secret s hashes "a=1&b=2s", and null values become empty.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        builder.append(secret);
        return Md5.encode(builder.toString());
    }
}
