/*
 * Receives the request headers and returns the header map to send in their place.
 */
package net.ralrivel.aedu.network.http;

import java.util.Map;

/**
 * 请求头拦截器
 */
public interface IHttpInterceptor {

    Map<String, String> intercept(Map<String, String> headers);
}
