/*
 * Immutable URL text builder. Each method returns an HttpUrl with path segments or query
 * parameters added and carries the name unchanged; toString yields the accumulated URL. Path
 * segments encode spaces as %20, while query values use form encoding, where spaces become '+'.
 */
package com.ralrivel.smartstudy.common.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 接口URL
 */
public final class HttpUrl {

    private final String api;
    private final String name;

    /**
     * With one argument, the name equals the starting URL.
     */
    public HttpUrl(String api) {
        this(api, api);
    }

    public HttpUrl(String api, String name) {
        this.api = api;
        this.name = name;
    }

    /**
     * Segments go before any query. Example: "a?x=1" plus "b c" gives "a/b%20c?x=1", since
     * a space in a path segment is encoded as "%20".
     */
    public HttpUrl addPaths(String... paths) {
        String path;
        String params = null;
        if (api.contains("?")) {
            String[] urls = api.split("\\?");
            path = urls[0];
            params = urls[1];
        } else {
            path = api;
        }
        StringBuilder builder = new StringBuilder(path);
        for (String s : paths) {
            // A null segment becomes empty, so "a" plus null gives "a/".
            if (s == null) {
                s = "";
            }
            try {
                builder.append("/");
                // URLEncoder also turns '/' inside a segment into %2F. A literal '+' is already
                // %2B before the replace, so only spaces become %20.
                builder.append(URLEncoder.encode(s, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (params != null) {
            builder.append("?");
            builder.append(params);
        }
        return new HttpUrl(builder.toString(), name);
    }

    /**
     * An empty or null key returns an unchanged copy, and a null value is sent as empty. The key
     * itself is not encoded. Example: "a" with ("k","x y") gives "a?k=x+y", and then ("j","1")
     * gives "a?k=x+y&j=1".
     */
    public HttpUrl addQuery(String key, String value) {
        String url = api;
        if (!TextUtils.isEmpty(key)) {
            try {
                if (value == null) {
                    value = "";
                }
                if (api.contains("?")) {
                    url += "&" + key + "=" + URLEncoder.encode(value, "UTF-8");
                } else {
                    url += "?" + key + "=" + URLEncoder.encode(value, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return new HttpUrl(url, name);
    }

    /**
     * A null map returns this same instance rather than a copy. Entries with empty keys are
     * skipped, and parameters follow the map's iteration order.
     */
    public HttpUrl addQueries(Map<String, String> params) {
        if (params == null) {
            return this;
        }
        StringBuilder builder = new StringBuilder(api);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            try {
                String value = entry.getValue() == null ? "" : entry.getValue();
                // The built text is checked again for each entry, so the first pair added to a URL
                // without a query uses '?' and the rest use '&'.
                if (builder.toString().contains("?")) {
                    builder.append("&");
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(URLEncoder.encode(value, "UTF-8"));
                } else {
                    builder.append("?");
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(URLEncoder.encode(value, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return new HttpUrl(builder.toString(), name);
    }

    @Override
    public String toString() {
        return api;
    }
}
