/*
 * Builds one shared OkHttp client and one Retrofit instance, and hands out cached service proxies
 * created from them. init must run first. It wires HeaderInterceptor and then TokenInterceptor
 * into the client and points Retrofit at the configured base URL with a scalars converter, so
 * service methods exchange strings. getService and getRetrofit read the static fields that init
 * sets; before init, getService throws a NullPointerException.
 */
package com.ralrivel.smartstudy.common.http;

import android.text.TextUtils;

import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.config.Config;

import java.io.IOException;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 请求工厂
 */
public class RetrofitFactory {

    private static OkHttpClient client;
    private static Retrofit retrofit;
    /**
     * Proxy cache keyed by interface class; because the keys are weak, an entry can drop once its
     * class is unreachable.
     */
    private static WeakHashMap<Class, Object> services = new WeakHashMap<>();


    public static void init() {
        // Interceptors run in the order added, so TokenInterceptor sees the request after
        // HeaderInterceptor has added its headers. Connect, read and write timeouts are 30
        // seconds; a callTimeout of 0 leaves the whole call unbounded.
        client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TokenInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .callTimeout(0, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(Config.getDefault().getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }


    /**
     * Creates a proxy on the first request for an interface and returns the cached one afterwards,
     * so two calls with IUploadService.class yield the same object. The unchecked cast holds
     * because each entry is stored under the class it was created for.
     */
    public static <T> T getService(Class<T> service) {
        Object obj = services.get(service);
        if (obj == null) {
            obj = retrofit.create(service);
            services.put(service, obj);
        }
        return (T) obj;
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }


    /**
     * Reads the token on every request, so a changed token applies without rebuilding the client,
     * and omits it when empty. Content-Type becomes application/json only if the request has no
     * such header.
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Headers headers = chain.request().headers();
            Request.Builder builder = chain.request().newBuilder();
            if (!TextUtils.isEmpty(TeacherContext.getInstance().getAcceccToken())) {
                builder.addHeader("access_token", TeacherContext.getInstance().getAcceccToken());
            }
            builder.addHeader("Content-Transfer-Encoding", "utf-8");
            if (headers.get("Content-Type") == null) {
                builder.addHeader("Content-Type", "application/json");
            }
            return chain.proceed(builder.build());
        }
    }

}
