/*
 * Default header interceptor: it returns the given headers unchanged, but turns a null map into a
 * new empty HashMap so callers always get a map back.
 */
package net.ralrivel.aedu.network.http;

import java.util.HashMap;
import java.util.Map;

class HttpDefaultInterceptor implements IHttpInterceptor {

    public HttpDefaultInterceptor() {
    }

    @Override
    public Map<String, String> intercept(Map<String, String> headers) {
        if (headers == null) {//避免空指针异常,不管什么情况下都要一个header
            headers = new HashMap<>();
        }
        return headers;
    }
}
