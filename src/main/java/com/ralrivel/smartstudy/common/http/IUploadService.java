/*
 * Retrofit interface for multipart POST uploads to a per-call URL with caller-supplied headers,
 * returning the body as a String.
 */
package com.ralrivel.smartstudy.common.http;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface IUploadService {

    @POST
    @Multipart
    Call<String> upload(@Url String url,
                        @HeaderMap Map<String, String> headers,
                        @Part List<MultipartBody.Part> parts);
}
