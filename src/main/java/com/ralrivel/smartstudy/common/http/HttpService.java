package com.ralrivel.smartstudy.common.http;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpService {

    /**
     * The map entries are sent as a form-encoded body under a UTF-8 content type header.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST()
    Call<String> post(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap() Map<String, String> params);

    @POST()
    Call<String> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @GET()
    Call<String> get(@Url String url, @HeaderMap Map<String, String> headers);

    @POST()
    Call<String> post(@Url String url, @HeaderMap Map<String, String> headers);

    @POST()
    Call<String> upload(@Url String url, @HeaderMap Map<String, String> headers, @Body MultipartBody multipartBody);

    @Streaming
    @GET()
    Call<ResponseBody> downloadFile(@Url String url);
}
