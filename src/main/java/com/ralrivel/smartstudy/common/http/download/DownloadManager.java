/*
 * Lazily created singleton that issues a download request through the shared Retrofit client and
 * hands a successful response to a new background DownloadThread. Transport failures and
 * non-success HTTP statuses go straight to the listener's onError. Writing the body to disk and
 * reporting progress happen on that thread.
 */
package com.ralrivel.smartstudy.common.http.download;

import android.Manifest;
import android.content.Context;

import com.tornelor.android.permissions.RequestPermissions;
import com.ralrivel.smartstudy.common.http.HttpService;
import com.ralrivel.smartstudy.common.http.RetrofitFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import okhttp3.ResponseBody;

/**
 * @Description 下载管理
 */
public class DownloadManager {

    private static DownloadManager instance;
    /**
     * Static, but filled only by the constructor, so it is set once getInstance has run.
     */
    private static Retrofit retrofit;

    private DownloadManager() {
        retrofit = RetrofitFactory.getRetrofit();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }

        return instance;
    }

    @RequestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void downloadFile(final Context context, String url, final DownloadListener listener) {
        retrofit.create(HttpService.class).downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Retrofit on Android delivers this callback on the main thread, so the body
                    // is copied to disk on a separate thread instead.
                    new Thread(new DownloadThread(context, response, listener)).start();
                } else {
                    listener.onError(new Throwable("server contact failed"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onError(t);
            }
        });
    }
}
