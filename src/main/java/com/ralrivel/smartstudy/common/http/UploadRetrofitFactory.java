/*
 * Builds Retrofit services for upload endpoints. All of them share one lazily created OkHttpClient
 * with a 30-second connect timeout and 60-second read and write timeouts.
 */
package com.ralrivel.smartstudy.common.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 文件服务器请求工厂：不带应用的请求头，baseUrl由调用方给出（以"/"结尾）
 */
public class UploadRetrofitFactory {

    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls create only one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static <T> T getService(String baseUrl, Class<T> service) {
        // A new Retrofit is built on each call because the base URL varies. The scalars converter
        // maps only String, primitive and boxed bodies, so service methods must use those types.
        Retrofit retrofit = new Retrofit.Builder()
                .client(getClient())
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
