/*
 * Retrofit multipart POST to a URL chosen per call, carrying the caller's headers and file parts,
 * with the response converted to a String.
 */
package net.ralrivel.aedu.network.upload;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 文件上传接口
 */
public interface IUploadService {

    @Multipart
    @POST
    Call<String> upload(@Url String path, @HeaderMap Map<String, String> headers, @Part List<MultipartBody.Part> parts);
}
