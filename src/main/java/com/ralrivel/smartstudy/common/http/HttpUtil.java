/*
 * Static HTTP helper for the app: JSON and form posts, GETs, multipart uploads, chained uploads to
 * a file server, and file downloads. Most Retrofit requests first pass through patchHeaders, which
 * adds token, tenant, version, vid and device headers; postWithVid and postCxt send the caller's
 * headers unchanged. Every Retrofit request is enqueued on httpService, and both outcomes go
 * through handleResponse or handleFailure. Those log a JSON summary, decode the server envelope
 * with parseResponse, and call the caller's Callback, ending with onComplete. init must run before
 * any request, because it sets mApplication, builds httpService and initialises SharedPreference,
 * all of which later calls read. Downloads run on a cached thread pool through createConnection,
 * which follows 30x redirects itself.
 */
package com.ralrivel.smartstudy.common.http;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.common.http.upload.ProgressRequestBody;
import com.ralrivel.smartstudy.common.logger.Logger;
import com.ralrivel.smartstudy.common.utils.DeviceIdUtils;
import com.ralrivel.smartstudy.common.utils.SignUtil;
import com.ralrivel.smartstudy.common.utils.UriUtil;
import com.ralrivel.smartstudy.common.vo.UploadParams;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.google.gson.internal.$Gson$Types;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.encrypt.Md5;
import net.ralrivel.aedu.gson.GsonUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Holds no instance state; every member is static, so the fields below are shared by all callers
 * and threads.
 */
public class HttpUtil {
    /**
     * Stays null until init runs, so any Retrofit request made before init fails with a
     * NullPointerException when it calls httpService.
     */
    private static HttpService httpService;
    /**
     * Used only by download. A cached pool starts threads on demand and reuses idle ones, so
     * several downloads can run at once.
     */
    private static ExecutorService sExecutor = Executors.newCachedThreadPool();
    /**
     * Overwritten from the "access_token" preference on every patchHeaders call, so it holds
     * whatever value the last request read.
     */
    private static String sToken;
    /**
     * Filled on the first successful reflective read of VERSION_CODE. If that read fails, the
     * field stays null and the lookup is retried on the next request.
     */
    private static String appVersionCode = null;
    /**
     * Set by init and read by patchHeaders to get the device id, so headers cannot be built before
     * init.
     */
    private static Application mApplication = null;

    /**
     * trustAllHosts runs first so that the default HTTPS socket factory is set before any
     * connection is made. RetrofitFactory must be initialised before getService can return
     * httpService, and SharedPreference must be ready before the first patchHeaders call reads
     * preferences.
     */
    public static void init(Application application) {
        mApplication = application;
        trustAllHosts();
        RetrofitFactory.init();
        httpService = RetrofitFactory.getService(HttpService.class);
        SharedPreference.init(application);
    }

    /**
     * Sends a POST with no parameters, so the body becomes {"data":""} through the four-argument
     * overload.
     */
    public static <T> void post(HttpUrl url, Callback<T> callback) {
        post(url, null, callback);
    }

    /**
     * Sends a POST with no extra headers; patchHeaders still adds the common headers.
     */
    public static <T> void post(HttpUrl url, Object params, Callback<T> callback) {
        post(url, null, params, callback);
    }

    /**
     * Wraps params under a "data" key before serialising. For example, params {"id":5} produce the
     * body {"data":{"id":5}}.
     */
    public static <T> void post(final HttpUrl url, Map<String, String> headers, Object params, final Callback<T> callback) {
        final Map<String, String> requestHeaders = patchHeaders(url, headers);

        final Map<String, Object> requestParams = new HashMap<>();
        // A null params value becomes an empty string, giving {"data":""}. dataItem sends an empty
        // object in the same case.
        if (params == null) {
            requestParams.put("data", "");
        } else
            requestParams.put("data", params);

        // The JSON is built once and used both as the request body and as the request text in the
        // log.
        final String requestParamsJson = GsonUtil.toJson(requestParams);
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), requestParamsJson);
        // The call is asynchronous: this method returns at once, and the result arrives later
        // through the anonymous Retrofit callback.
        httpService.post(url.toString(), requestHeaders, requestBody).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // Success and failure both go to the shared handlers, so every request type
                // reports through the same envelope parsing and ends in onComplete.
                handleResponse(Method.POST, url, requestHeaders, requestParamsJson, call, response, callback, this);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleFailure(Method.POST, url, requestHeaders, requestParamsJson, call, t, callback, this);
            }
        });
    }

    /**
     * Same as post, except that missing params are sent as an empty JSON object.
     */
    public static <T> void dataItem(HttpUrl url, Callback<T> callback) {
        dataItem(url, null, callback);
    }

    public static <T> void dataItem(HttpUrl url, Object params, Callback<T> callback) {
        dataItem(url, null, params, callback);
    }

    public static <T> void dataItem(final HttpUrl url, Map<String, String> headers, Object params, final Callback<T> callback) {
        final Map<String, String> requestHeaders = patchHeaders(url, headers);

        final Map<String, Object> requestParams = new HashMap<>();
        if (params == null) {
            // A null params value becomes an empty map, so the body is {"data":{}}, not
            // {"data":""}.
            requestParams.put("data", new HashMap<>());
        } else
            requestParams.put("data", params);

        final String requestParamsJson = GsonUtil.toJson(requestParams);
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), requestParamsJson);
        httpService.post(url.toString(), requestHeaders, requestBody).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                handleResponse(Method.POST, url, requestHeaders, requestParamsJson, call, response, callback, this);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleFailure(Method.POST, url, requestHeaders, requestParamsJson, call, t, callback, this);
            }
        });
    }

    /**
     * A GET carrying only the headers that patchHeaders adds.
     */
    public static <T> void get(HttpUrl url, Callback<T> callback) {
        get(url, null, callback);
    }

    /**
     * A GET has no body, so an empty string is logged as the request parameters.
     */
    public static <T> void get(final HttpUrl url, Map<String, String> headers, final Callback<T> callback) {
        final Map<String, String> requestHeaders = patchHeaders(url, headers);
        httpService.get(url.toString(), requestHeaders).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                handleResponse(Method.GET, url, requestHeaders, "", call, response, callback, this);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleFailure(Method.GET, url, requestHeaders, "", call, t, callback, this);
            }
        });
    }




    /**
     * Posts params under "data" with no extra headers.
     */
    public static <T> void postArray(HttpUrl url, Object params, Callback<T> callback) {
        postArray(url, null, params, callback);
    }

    public static <T> void postArray(final HttpUrl url, Map<String, String> headers, Object params, final Callback<T> callback) {
        final Map<String, String> requestHeaders = patchHeaders(url, headers);

        final Map<String, Object> requestParams = new HashMap<>();
        // Unlike post and dataItem, null params are put into the map as they are, with no
        // substitute value.
        requestParams.put("data", params);

        final String requestParamsJson = GsonUtil.toJson(requestParams);
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), requestParamsJson);
        httpService.post(url.toString(), requestHeaders, requestBody).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                handleResponse(Method.POST, url, requestHeaders, requestParamsJson, call, response, callback, this);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleFailure(Method.POST, url, requestHeaders, requestParamsJson, call, t, callback, this);
            }
        });
    }

    public static <T> void postData(HttpUrl url, Object params, Callback<T> callback) {
        postData(url, null, params, callback);
    }

    /**
     * Sends params as the whole JSON body, without a "data" wrapper. For example, {"a":1} is
     * posted as {"a":1}.
     */
    public static <T> void postData(final HttpUrl url, Map<String, String> headers, Object params, final Callback<T> callback) {
        final Map<String, String> requestHeaders = patchHeaders(url, headers);

        final Map<String, Object> requestParams = new HashMap<>();

        final String requestParamsJson = GsonUtil.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), requestParamsJson);
        httpService.post(url.toString(), requestHeaders, requestBody).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Log.d("youni2", "onResponse: " + response);
                handleResponse(Method.POST, url, requestHeaders, requestParamsJson, call, response, callback, this);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleFailure(Method.POST, url, requestHeaders, requestParamsJson, call, t, callback, this);
            }
        });
    }

    /**
     * Form-style POST with only the patched headers.
     */
    public static <T> void postFrom(HttpUrl url, Object params, Callback<T> callback) {
        postFrom(url, null, params, callback);
    }

    public static <T> void postFrom(final HttpUrl url, Map<String, String> headers, Object params, final Callback<T> callback) {
        final Map<String, String> requestHeaders = patchHeaders(url, headers);
        // params must actually be a Map, or the cast throws ClassCastException here, before any
        // request is sent. Its entries go to the form overload of httpService.post.
        httpService.post(url.toString(), requestHeaders, (Map<String, String>) params).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // No JSON body exists, so null is passed as the request text, and the log summary
                // leaves that field out.
                handleResponse(Method.POST, url, requestHeaders, null, call, response, callback, this);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleFailure(Method.POST, url, requestHeaders, null, call, t, callback, this);
            }
        });
    }


    /**
     * The caller's headers are sent exactly as given, because patchHeaders is not called. No
     * token, tenant, vid or device header is added here.
     */
    public static <T> void postWithVid(final HttpUrl url, final Map<String, String> headers, Object params, final Callback<T> callback) {

        // params is serialised directly as the body, with no "data" wrapper.
        final String requestParamsJson = GsonUtil.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), requestParamsJson);
        httpService.post(url.toString(), headers, requestBody).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                handleResponse(Method.POST, url, headers, requestParamsJson, call, response, callback, this);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleFailure(Method.POST, url, headers, requestParamsJson, call, t, callback, this);

            }
        });
    }

    /**
     * 上传文件
     */
    public static <T> void upload(HttpUrl url,
            Map<String, String> params,
            Map<String, File> fileParams,
            Callback<T> callback) {
        // Delegates with null headers, so only the patched headers are sent.
        upload(url, null, params, fileParams, callback);
    }

    /**
     * 获取公共上下文
     */
    public static <T> void postCxt(final HttpUrl url, final Map<String, String> headers, final Callback<T> callback) {

        // POST with no body, using the caller's headers as they are.
        httpService.post(url.toString(), headers).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                handleResponse(Method.POST, url, headers, null, call, response, callback, this);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleFailure(Method.POST, url, headers, null, call, t, callback, this);
            }
        });
    }

    /**
     * 上传文件
     */
    public static <T> void upload(HttpUrl url,
            Map<String, String> headers,
            Map<String, String> params,
            Map<String, File> fileParams,
            final Callback<T> callback) {
        // patchParams adds the "t" timestamp and the "s" signature. When params is not null, it
        // changes the caller's own map.
        final Map<String, String> requestHeaders = patchHeaders(url, headers);
        final Map<String, String> requestParams = patchParams(params);

        // Text fields are added to the multipart body first, then one part for each file.
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            requestBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // fileParams is iterated directly, so it must not be null.
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            File file = entry.getValue();
            // The whole file becomes the part body with the multipart form media type; the part's
            // filename is the File's own name.
            RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
            requestBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue().getName(), requestBody);
        }

        Call<String> call = httpService.upload(url.toString(), requestHeaders, requestBodyBuilder.build());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // The params are serialised again here, only so the handlers can log them.
                handleResponse(Method.UPLOAD, url, headers, GsonUtil.toJson(requestParams), call, response, callback, this);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleFailure(Method.UPLOAD, url, headers, GsonUtil.toJson(requestParams), call, t, callback, this);
            }
        });
    }

    /**
     * Turns each File into a file Uri and starts the progress chain at index 0 with an empty
     * result list.
     */
    public static void uploadFilesProgress(List<File> files, UpLoadProgressListener listener) {
        List<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
        }
        uploadProgress(0, new ArrayList<UploadResult>(), uris, listener);
    }

    /**
     * Turns each File into a file Uri and hands the list to the Uri-based upload chain.
     */
    public static void uploadFilesToFileServer(List<File> files, Listener listener) {
        List<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
        }
        uploadUrisToFileServer(uris, listener);
    }

    public static void uploadUrisToFileServer(List<Uri> uris, Listener listener) {
        // Starts the sequential chain at the first Uri. Results are collected in the shared list,
        // in Uri order.
        upload(0, new ArrayList<UploadResult>(), uris, listener);
    }

    /**
     * Picks the endpoint that returns upload parameters. Logged-out users and any logged-in
     * account type other than 4 get GET_AEFSAUTH_STUDENT; account type 4 gets GET_AEFSAUTH.
     */
    private static HttpUrl parseAefsauthUrl() {
        if (!TeacherContext.getInstance().isLogin()) {
            return HttpUrls.GET_AEFSAUTH_STUDENT;
        }
        if (4 == TeacherContext.getInstance().getAccountType()) {
            return HttpUrls.GET_AEFSAUTH;
        } else {
            return HttpUrls.GET_AEFSAUTH_STUDENT;
        }
    }

    /**
     * Uploads the Uri at currentUploadUriIndex, then calls itself for the next index until the
     * last one is done. Each step fetches fresh upload parameters (appId, userId, timestamp,
     * sign). With an empty uris list, uris.get(0) throws inside the worker thread and the error
     * reaches onError.
     */
    private static void upload(final int currentUploadUriIndex, final List<UploadResult> resultList,
            final List<Uri> uris, Listener listener) {
        // On each recursive step the previous wrapper is wrapped again. Calls still reach the
        // original listener once, on the main thread: the outer wrapper either calls straight
        // through on the main thread or posts there first.
        final Listener listenerWrapper = new ListenerWrapper(listener);
        Map<String, String> headers = new HashMap<>();
        // This header goes through patchHeaders together with the common headers, because the
        // three-argument post overload patches the map.
        headers.put("Content-Type", "text/plain");
        // Sending null params makes the body {"data":""}. The anonymous Callback subclass is what
        // lets parseResponse find UploadParams as the type to decode.
        post(parseAefsauthUrl(), headers,
                null,
                new Callback<UploadParams>() {
                    @Override
                    public void onSuccess(Response<UploadParams> response) {
                        Log.e("WebPre", "onSuccess: " + response.getData());
                        final UploadParams params = response.getData();
                        // If the envelope carries no data, nothing is uploaded and the chain stops
                        // with an error.
                        if (params != null) {
                            // Path lookup and hashing the whole file are file work, so they run on
                            // a new thread instead of the thread that delivered the parameters.
                            Thread t = new Thread() {
                                public void run() {
                                    try {
                                        String path =
                                                params.getUploadPath().endsWith("/") ? params.getUploadPath() : params
                                                        .getUploadPath() + "/";

                                        // The upload base URL comes from TeacherContext, not from
                                        // the parameters. A trailing slash is added so the
                                        // relative "upload?..." path resolves under it: for
                                        // example, base ".../fs" becomes ".../fs/" and the request
                                        // goes to ".../fs/upload?...".
                                        String uploadPath = TeacherContext.getInstance().getAefsUploadPath();
                                        uploadPath =
                                                uploadPath.endsWith("/") ? uploadPath : uploadPath + "/";
                                        IUploadService uploadService =
                                                UploadRetrofitFactory.getService(uploadPath, IUploadService.class);

                                        // The query is built as
                                        // "upload?method=file.upload&appId=A&userId=U&timestamp=T&sign=S".
                                        // Each value is appended as returned by the parameters
                                        // call.
                                        StringBuilder parmaString = new StringBuilder();
                                        parmaString.append("upload")
                                                .append("?")
                                                .append("method")
                                                .append("=")
                                                .append("file.upload")
                                                .append("&")
                                                .append("appId")
                                                .append("=")
                                                .append(params.getAppId())
                                                .append("&")
                                                .append("userId")
                                                .append("=")
                                                .append(params.getUserId())
                                                .append("&")
                                                .append("timestamp")
                                                .append("=")
                                                .append(params.getTimestamp())
                                                .append("&")
                                                .append("sign")
                                                .append("=")
                                                .append(params.getSign());
                                        // UriUtil turns the Uri at the current index into a
                                        // filesystem path. A null path makes new File throw, and
                                        // the outer catch reports that through onError.
                                        String path1 = UriUtil.getPath(TeacherContext.getApplication(), uris.get(
                                                currentUploadUriIndex));
                                        try {
                                            File file = new File(path1);
                                            List<MultipartBody.Part> fileParts = new ArrayList<MultipartBody.Part>();
                                            // The whole file is the body of the "file" part.
                                            RequestBody requestBody =
                                                    RequestBody.create(MultipartBody.FORM, file);
                                            // Only the part's filename is URL-encoded in UTF-8.
                                            // For example, "a b.png" is sent as "a+b.png", while
                                            // the "name" field below keeps the raw name.
                                            MultipartBody.Part part =
                                                    MultipartBody.Part.createFormData("file",
                                                            URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
                                            // Only the query string is sent with the upload call;
                                            // patchHeaders is not applied, so this empty map adds
                                            // no headers.
                                            HashMap<String, String> headers = new HashMap<>();
                                            fileParts.add(part);

                                            // One MD5 of the whole file is sent as both chunkMd5
                                            // and md5, so each file goes up as a single chunk.
                                            String encode = Md5.encode(file);
                                            fileParts.add(MultipartBody.Part.createFormData("chunkMd5", encode));
                                            fileParts.add(MultipartBody.Part.createFormData("md5", encode));
                                            fileParts.add(MultipartBody.Part.createFormData("name", file.getName()));
                                            // The size is the file's length in bytes, written as a
                                            // decimal string.
                                            fileParts.add(
                                                    MultipartBody.Part.createFormData("size", String.valueOf(file.length())));
                                            Call<String> call =
                                                    uploadService.upload(parmaString.toString(), headers, fileParts);
                                            // The worker thread ends after enqueuing; the rest of
                                            // the chain continues from this Retrofit callback.
                                            call.enqueue(new retrofit2.Callback<String>() {
                                                @Override
                                                public void onResponse(Call<String> call,
                                                        retrofit2.Response<String> response) {
                                                    // Only HTTP 200 counts as success; the body is then
                                                    // decoded into an UploadResult and appended.
                                                    if (HttpURLConnection.HTTP_OK == response.code()) {
                                                        UploadResult uploadResult =
                                                                GsonUtil.fromJson(response.body(),
                                                                        UploadResult.class);
                                                        resultList.add(uploadResult);
                                                        // With three Uris, steps 0 and 1 recurse, and step 2
                                                        // equals size minus 1, so onComplete receives all
                                                        // three results in order.
                                                        if (currentUploadUriIndex == uris.size() - 1) {
                                                            listenerWrapper.onComplete(resultList);
                                                            Log.e("QWEQWE", "onResponse: "+GsonUtil.toJson(resultList));
                                                        } else {
                                                            upload(currentUploadUriIndex + 1, resultList, uris,
                                                                    listenerWrapper);
                                                        }
                                                    } else {
                                                        // Any other status stops the chain, and the results
                                                        // gathered so far are not passed to the listener.
                                                        listenerWrapper.onError(new Throwable(response.toString()));
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<String> call, Throwable t) {
                                                    listenerWrapper.onError(t);
                                                }
                                            });
                                        } catch (UnsupportedEncodingException e1) {
                                            // URLEncoder.encode with a named charset declares this
                                            // checked exception; it is reported like any other
                                            // failure.
                                            listenerWrapper.onError(e1);
                                        }
                                    } catch (Exception e1) {
                                        // Catches everything else thrown on the worker thread,
                                        // such as a failed path lookup or MD5 read, so the
                                        // listener always hears about the failure.
                                        listenerWrapper.onError(e1);
                                    }
                                }
                            };
                            t.start();
                        } else {
                            // The parameters call succeeded but its envelope had no data, so there
                            // is nothing to sign the upload with.
                            listenerWrapper.onError(new Throwable("Upload params got null"));
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.e("WebPre", "onFailure: " + throwable.getMessage());
                        // A failed parameters request ends the chain before any file is sent.
                        listenerWrapper.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        // Only delegates to the base Callback; upload completion is reported
                        // through the listener instead.
                        super.onComplete();
                    }
                });
    }

    /**
     * Same chain as upload, but the file part is a ProgressRequestBody. Its percentage updates go
     * to listenerWrapper.onProgress, and each recursive step calls uploadProgress.
     */
    private static void uploadProgress(final int currentUploadUriIndex, final List<UploadResult> resultList,
            final List<Uri> uris, UpLoadProgressListener listener) {
        // Progress, error and completion are routed to the main thread by the wrapper, as in the
        // plain upload chain.
        final UpLoadProgressListener listenerWrapper = new UpLoadProgressListenerWrapper(listener);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain");
        post(parseAefsauthUrl(), headers,
                null,
                new Callback<UploadParams>() {
                    @Override
                    public void onSuccess(Response<UploadParams> response) {
                        Log.e("WebPre", "onSuccess: " + response.getData());
                        final UploadParams params = response.getData();
                        if (params != null) {
                            Thread t = new Thread() {
                                public void run() {
                                    try {
                                        String path =
                                                params.getUploadPath().endsWith("/") ? params.getUploadPath() : params
                                                        .getUploadPath() + "/";

                                        String uploadPath = TeacherContext.getInstance().getAefsUploadPath();
                                        uploadPath =
                                                uploadPath.endsWith("/") ? uploadPath : uploadPath + "/";
                                        IUploadService uploadService =
                                                UploadRetrofitFactory.getService(uploadPath, IUploadService.class);

                                        StringBuilder parmaString = new StringBuilder();
                                        parmaString.append("upload")
                                                .append("?")
                                                .append("method")
                                                .append("=")
                                                .append("file.upload")
                                                .append("&")
                                                .append("appId")
                                                .append("=")
                                                .append(params.getAppId())
                                                .append("&")
                                                .append("userId")
                                                .append("=")
                                                .append(params.getUserId())
                                                .append("&")
                                                .append("timestamp")
                                                .append("=")
                                                .append(params.getTimestamp())
                                                .append("&")
                                                .append("sign")
                                                .append("=")
                                                .append(params.getSign());
                                        String path1 = UriUtil.getPath(TeacherContext.getApplication(), uris.get(
                                                currentUploadUriIndex));
                                        try {
                                            File file = new File(path1);
                                            List<MultipartBody.Part> fileParts = new ArrayList<MultipartBody.Part>();
                                            // Each file gets its own ProgressRequestBody, so the
                                            // progress events come from the body of the file being
                                            // sent.
                                            ProgressRequestBody requestBody =
                                                    new ProgressRequestBody(MultipartBody.FORM, file,
                                                            new ProgressRequestBody.UploadCallbacks() {
                                                                @Override
                                                                public void onProgressUpdate(int percentage) {
                                                                    listenerWrapper.onProgress(percentage);
                                                                }

                                                                // Errors are reported through the Retrofit callback
                                                                // below, so this hook does nothing.
                                                                @Override
                                                                public void onError() {
                                                                }

                                                                // Completion is decided by the HTTP response below,
                                                                // so this hook does nothing.
                                                                @Override
                                                                public void onFinish() {
                                                                }
                                                            });
                                            MultipartBody.Part part =
                                                    MultipartBody.Part.createFormData("file",
                                                            URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
                                            HashMap<String, String> headers = new HashMap<>();
                                            fileParts.add(part);
                                            String encode = Md5.encode(file);
                                            fileParts.add(MultipartBody.Part.createFormData("chunkMd5", encode));
                                            fileParts.add(MultipartBody.Part.createFormData("md5", encode));
                                            fileParts.add(MultipartBody.Part.createFormData("name", file.getName()));
                                            fileParts.add(
                                                    MultipartBody.Part.createFormData("size", String.valueOf(file.length())));
                                            Call<String> call =
                                                    uploadService.upload(parmaString.toString(), headers, fileParts);
                                            call.enqueue(new retrofit2.Callback<String>() {
                                                @Override
                                                public void onResponse(Call<String> call,
                                                        retrofit2.Response<String> response) {
                                                    if (HttpURLConnection.HTTP_OK == response.code()) {
                                                        UploadResult uploadResult =
                                                                GsonUtil.fromJson(response.body(),
                                                                        UploadResult.class);
                                                        resultList.add(uploadResult);
                                                        // The last index ends the chain with every collected
                                                        // result; earlier indexes start the next file.
                                                        if (currentUploadUriIndex == uris.size() - 1) {
                                                            listenerWrapper.onComplete(resultList);
                                                            Log.e("QWEQWE", "onResponse: "+GsonUtil.toJson(resultList));
                                                        } else {
                                                            // Recursion goes through uploadProgress, so later
                                                            // files also report progress.
                                                            uploadProgress(currentUploadUriIndex + 1, resultList, uris,
                                                                    listenerWrapper);
                                                        }
                                                    } else {
                                                        // A non-200 status ends the chain; progress already
                                                        // reported for earlier files is not undone.
                                                        listenerWrapper.onError(new Throwable(response.toString()));
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<String> call, Throwable t) {
                                                    listenerWrapper.onError(t);
                                                }
                                            });
                                        } catch (UnsupportedEncodingException e1) {
                                            listenerWrapper.onError(e1);
                                        }
                                    } catch (Exception e1) {
                                        listenerWrapper.onError(e1);
                                    }
                                }
                            };
                            t.start();
                        } else {
                            listenerWrapper.onError(new Throwable("Upload params got null"));
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.e("WebPre", "onFailure: " + throwable.getMessage());
                        listenerWrapper.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 单个下载
     *
     * @param url      地址
     * @param file     文件存储路径
     * @param callback 响应
     */
    public static void download(HttpUrl url, File file, Callback<File> callback) {
        // Downloads with only the headers given to createConnection, which adds Host itself.
        download(url, null, file, callback);
    }

    /**
     * 单个下载，回调为 DownloadCallback 时通知进度
     *
     * @param url      地址
     * @param headers  请求头
     * @param file     文件
     * @param callback 响应
     */
    public static void download(final HttpUrl url, Map<String, String> headers, final File file, final Callback<File> callback) {
        // All work and every callback run on a pool thread; nothing is posted to the main thread.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                FileOutputStream fos = null;
                try {
                    // createConnection has already connected and followed any redirects, so the
                    // status checked here is the final one.
                    conn = createConnection("GET", url.toString(), headers);
                    // Both 200 and 206 are written to the file in the same way.
                    if (HttpURLConnection.HTTP_OK == conn.getResponseCode() || HttpURLConnection.HTTP_PARTIAL == conn
                            .getResponseCode()) {
                        // Any existing file is deleted and recreated, so a download always
                        // replaces the old contents instead of appending.
                        if (file.exists()) {
                            file.delete();
                        }
                        // A File with no parent path makes getParentFile return null; the
                        // resulting exception goes to onFailure.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                        // Reads in 1024-byte blocks until read returns zero or less.
                        byte[] bytes = new byte[1024];
                        fos = new FileOutputStream(file);
                        int len = 0;
                        // progress counts the bytes written so far and is reported after every
                        // block.
                        int progress = 0;
                        // HttpURLConnection returns -1 when the server sends no length, so a
                        // DownloadCallback can receive a total of -1.
                        long total = conn.getContentLength();
                        while ((len = conn.getInputStream().read(bytes)) > 0) {
                            fos.write(bytes, 0, len);
                            progress += len;
                            // Only callbacks that are DownloadCallback instances get progress. For
                            // example, a 1500-byte body read as 1024 and 476 bytes reports 1024
                            // and then 1500.
                            if (callback instanceof DownloadCallback) {
                                ((DownloadCallback) callback).onDownloadProgress(progress, total);
                            }
                        }
                        // Closed here before success is reported; the finally block closes again,
                        // which has no further effect on a FileOutputStream.
                        fos.close();
                        conn.disconnect();
                        Response<File> response = new Response<>();
                        response.setCode(conn.getResponseCode());
                        response.setMessage(conn.getResponseMessage());
                        response.setData(file);
                        callback.onSuccess(response);
                    } else {
                        // The failure message shows the status and reason, for example "[404]Not
                        // Found".
                        callback.onFailure(new Throwable(String.format(Locale.getDefault(), "[%d]%s", conn
                                .getResponseCode(), conn.getResponseMessage())));
                    }
                } catch (Exception e) {
                    // An I/O error, a missing parent directory, or an exception thrown by
                    // callback.onSuccess all end up here.
                    callback.onFailure(e);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Runs after both success and failure, since it sits in finally.
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Logs the exchange, decodes the body into a Response through parseResponse, and dispatches
     * the result. A null Response leads to onFailure with a fixed message. Code 1 leads to
     * onSuccess. Any other code becomes a ServerException; for example, {"code":0,"message":"x"}
     * fails with code 0 and message "x". onComplete is called at the end of each path.
     */
    private static <T> void handleResponse(Method method, HttpUrl url, Map<String, String> headers,
            final String requestParams, Call<String> call, retrofit2.Response<String> response, Callback<T> callback,
            retrofit2.Callback<String> retrofitCallback) {
        Logger.d("handleResponse");
        Logger.d("request:" + requestParams);

        Logger.d("response:" + response.body());

        Logger.d("responseCode:" + response.code());

        Logger.d("responseMessage:" + response.message());
        if (response == null) {
            Logger.d("Empty response");
            callback.onFailure(new Throwable("Empty response"));
            callback.onComplete();
            return;
        }
        // Collects the request and response details into one JSON object for the log line.
        final JSONObject requestObject = new JSONObject();
        put(requestObject, "method", method.toString());
        put(requestObject, "url", url.toString());
        put(requestObject, "requestHeaders", GsonUtil.toJson(headers));
        put(requestObject, "requestParams", requestParams);
        put(requestObject, "responseStatus", String.valueOf(response.code()));
        put(requestObject, "responseHeaders", GsonUtil.toJson(response.headers().toMultimap()));
        put(requestObject, "responseBody", response.body());
        // Retrofit's errorBody is null for successful responses, so this throws and the empty
        // catch just leaves the field out.
        try {
            put(requestObject, "responseErrorBody", GsonUtil.toJson(response.errorBody().string()));
        } catch (Exception e) {
        }
        final String requestLog = "Request success：" + requestObject.toString();
        Logger.d(requestLog);
        try {
            Logger.d("origin response is：" + response.body());
            Response<T> localResponse = new Response<>();
            // Returns null when the body is missing or is not a JSON object.
            localResponse = parseResponse(response, callback);
            if (localResponse == null) {
                Logger.d("response is null");
                callback.onFailure(new Throwable("服务器连接失败"));
            } else if (1 == localResponse.getCode()) {

                // 1 is the only code treated as success; code is read from the envelope, or set to
                // 1 by parseResponse when data and code are both absent.
                callback.onSuccess(localResponse);
            } else {
                // Passes the server's own code and message to the caller.
                callback.onFailure(new ServerException(localResponse.getCode(), localResponse.getMessage()));
            }
        } catch (Exception e) {
            // The try also covers the callback calls above, so an exception thrown inside
            // onSuccess is passed back to the same callback's onFailure.
            callback.onFailure(e);
        }
        // Called after every outcome except the early null-response return, which calls it itself.
        callback.onComplete();
    }

    /**
     * Logs the request and the exception, then maps the throwable to a short message for the
     * caller. The original exception appears only in the log.
     */
    private static <T> void handleFailure(Method method, HttpUrl url, Map<String, String> headers,
            String requestParams, Call<String> call, Throwable t, Callback<T> callback, retrofit2.Callback<String> callback1) {
        Logger.d("handleResponse");
        Logger.d("request:" + requestParams);
        Logger.d("Throwable:" + t);
        final String responseLog = "Request failure:" + t;
        Logger.d(responseLog);
        t.printStackTrace();
        final JSONObject requestObject = new JSONObject();
        put(requestObject, "method", method.toString());
        put(requestObject, "url", url.toString());
        put(requestObject, "requestHeaders", GsonUtil.toJson(headers));
        put(requestObject, "requestParams", requestParams);
        put(requestObject, "exception", t.getMessage() + "," + t);
        final String requestLog = "Request failure：" + requestObject.toString();
        Logger.d(requestLog);
        // Only timeouts and unknown hosts get specific messages; the message strings are passed to
        // the caller unchanged.
        if (t instanceof SocketTimeoutException) {
            callback.onFailure(new Throwable("连接超时"));
        } else if (t instanceof UnknownHostException) {
            callback.onFailure(new Throwable("网络连接失败"));
        } else {
            // Every other failure arrives as a Throwable with no message.
            callback.onFailure(new Throwable());
        }
        // Failure paths also end with onComplete, so callers can use it for cleanup on both
        // outcomes.
        callback.onComplete();
    }

    /**
     * Compares by identity, so only Class objects match; a parameterized type such as List<String>
     * never matches.
     */
    private static boolean isTypeIn(Type type, Class<?>... types) {
        for (Class<?> clz : types) {
            if (type == clz) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the envelope {"code","message","data"}. The type to decode data into comes from the
     * callback's generic superclass. It returns null for a missing body or text that is not a JSON
     * object, and handleResponse treats that as a failure.
     */
    private static <T> Response<T> parseResponse(retrofit2.Response<String> response, Callback<T> callback) {
        // body
        String bodyString = response.body();
        // No body at all counts as a failed parse.
        if (bodyString == null) {
            return null;
        }
        // json
        JSONObject jsonObject = null;
        try {
            // A body that is not a JSON object, such as an array, leaves jsonObject null, and null
            // is returned.
            jsonObject = new JSONObject(bodyString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return null;
        }
        // response
        Response<T> result = new Response<>();
        // code
        if (!jsonObject.isNull("code")) {
            // optInt also converts numeric strings, so "code":"1" gives 1, while "code":"abc"
            // falls back to -1000.
            result.setCode(jsonObject.optInt("code", -1000));
        }
        // message
        if (!jsonObject.isNull("message")) {
            // A missing or null message leaves the Response's message unset.
            result.setMessage(jsonObject.optString("message"));
        }
        // data
        if (jsonObject.has("data") && !jsonObject.isNull("data") && callback != null) {
            // This branch handles a non-null "data" field; data is set to null first, so a
            // decoding error produces a Response with null data rather than a thrown exception.
            T data = null;
            Type type = null;
            try {
                // Works when the callback is an anonymous subclass such as new
                // Callback<UploadParams>(){...}, which gives UploadParams. Otherwise the cast or
                // index fails, is logged, and type stays null.
                Type[] types = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments();
                type = $Gson$Types.canonicalize(types[0]);
            } catch (Exception e) {
                Logger.e(e.getMessage());
                e.printStackTrace();
            }
            try {
                // With no type information, data is decoded as a plain Object through Gson.
                if (type == null) {
                    type = Object.class;
                }
                // String targets get the data field as text, even when it holds a number or an
                // object.
                if (type == String.class) {
                    data = (T) jsonObject.optString("data");
                } else if (isTypeIn(type, int.class, Integer.class, long.class, Long.class, short.class,
                        Short.class, float.class, Float.class, double.class, Double.class, byte.class, Byte.class)) {
                    // Every numeric target gets a Double, so "data":3 arrives as 3.0 whatever the
                    // callback's type parameter says.
                    data = (T) Double.valueOf(jsonObject.optDouble("data"));
                } else if (isTypeIn(type, boolean.class, Boolean.class)) {
                    data = (T) Boolean.valueOf(jsonObject.optBoolean("data"));
                } else if (type == JSONObject.class) {
                    // A data field that is not an object gives null here, because optJSONObject
                    // returns null in that case.
                    data = (T) jsonObject.optJSONObject("data");
                } else if (type == JSONArray.class) {
                    data = (T) jsonObject.optJSONArray("data");
                } else {
                    // Other types are decoded by Gson from the data field's JSON text, which keeps
                    // generic types such as List<Item>.
                    data = GsonUtil.fromJson(jsonObject.opt("data").toString(), type);
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
                e.printStackTrace();
            }
            result.setData(data);
        } else if (callback != null) {
            // This branch handles a missing or null "data" field; the value below is built from
            // what is present.
            T data = null;
            Type type = null;
            try {
                // The type lookup is the same as in the branch above.
                Type[] types = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments();
                type = $Gson$Types.canonicalize(types[0]);
            } catch (Exception e) {
                Logger.e(e.getMessage());
                e.printStackTrace();
            }
            try {
                if (type == null) {
                    type = Object.class;
                }
                if (type == String.class) {
                    // With no data field, optString gives an empty string, optDouble gives NaN and
                    // optBoolean gives false.
                    data = (T) jsonObject.optString("data");
                } else if (isTypeIn(type, int.class, Integer.class, long.class, Long.class, short.class,
                        Short.class, float.class, Float.class, double.class, Double.class, byte.class, Byte.class)) {
                    data = (T) Double.valueOf(jsonObject.optDouble("data"));
                } else if (isTypeIn(type, boolean.class, Boolean.class)) {
                    data = (T) Boolean.valueOf(jsonObject.optBoolean("data"));
                } else if (type == JSONObject.class) {
                    data = (T) jsonObject.optJSONObject("data");
                } else {
                    // With no data field, the whole envelope is decoded into T, so a bare object
                    // such as {"name":"a"} still fills a model type.
                    data = GsonUtil.fromJson(jsonObject.toString(), type);
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
                e.printStackTrace();
            }
            // 没有 code 时视为成功
            if (jsonObject.isNull("code")) {
                // Only in this no-data branch does a missing code mean success, so {"name":"a"}
                // leads to onSuccess.
                result.setCode(1);
            }
            result.setData(data);
        }
        return result;
    }

    /**
     * putOpt ignores null values, so a null request string (form posts, postCxt) is left out of
     * the log JSON.
     */
    private static void put(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.putOpt(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain GET with no caller headers.
     */
    public static HttpURLConnection createConnection(String urlString) throws Exception {
        return createConnection("GET", urlString);
    }

    public static HttpURLConnection createConnection(String method, String urlString) throws Exception {
        return createConnection(method, urlString, null);
    }

    /**
     * Opens and connects a connection, following 30x responses by hand until it gets 200, 206, or
     * a status it does not follow. The caller must read the status itself: any other code, or a
     * 30x with no Location header, is returned as it is.
     */
    public static HttpURLConnection createConnection(String method, String urlString, Map<String, String> headers)
            throws Exception {
        // A null header map is replaced so the header removals and the loop below can run.
        if (headers == null) {
            headers = new HashMap<>();
        }
        HttpURLConnection conn;
        // Each pass opens a new connection to the current urlString with the same method and
        // headers.
        while (true) {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method);
            // The lower-case keys are removed exactly. When the caller passes a map, these
            // removals change that map.
            headers.remove("host");
            headers.remove("remote-addr");
            headers.remove("http-client-ip");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // Set on every pass, so after a redirect Host matches the new URL's host.
            conn.setRequestProperty("Host", url.getHost());
            // Only HTTPS connections get a hostname verifier; plain HTTP ones skip this.
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                HostnameVerifier hv = DO_NOT_VERIFY;
                httpsConn.setHostnameVerifier(hv);
            }
            conn.connect();
            // 200 and 206 end the loop with a readable connection.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode() || HttpURLConnection.HTTP_PARTIAL == conn
                    .getResponseCode()) {
                break;
            } else if (String.valueOf(conn.getResponseCode()).startsWith("30")) {
                // Both header spellings are tried; the new location replaces urlString for the
                // next pass.
                urlString = conn.getHeaderField("Location");
                if (TextUtils.isEmpty(urlString)) {
                    urlString = conn.getHeaderField("location");
                }
                // A redirect without a location stops the loop, and the 30x connection is
                // returned.
                if (TextUtils.isEmpty(urlString)) {
                    break;
                }
            } else {
                // Error statuses such as 404 or 500 are returned without retrying.
                break;
            }
        }
        return conn;
    }

    /**
     * Used by createConnection for HTTPS. It passes each check to the platform's default verifier,
     * so the result is whatever that verifier decides.
     */
    public final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

    };

    public static void trustAllHosts() {
        try {
            // Passing null key managers and null trust managers makes the context use the platform
            // defaults. That context's socket factory then becomes the default for every
            // HttpsURLConnection.
            SSLContext sc = SSLContext.getInstance("TLS");
            SecureRandom secureRandom = new SecureRandom();
            // system default trust managers
            sc.init(null, null, secureRandom);
            // Only HttpsURLConnection uses this default factory, which covers downloads through
            // createConnection.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the common headers to the caller's map, or to a new one, and returns it. Later puts
     * overwrite earlier ones and any caller values under the same keys, so the order below decides
     * which value is sent.
     */
    private static Map<String, String> patchHeaders(HttpUrl url, Map<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        try {
            String tenantCode = null;
            // The tenantcode header is added only when the "is_start" flag is true. It uses the
            // stored school code, or a fixed fallback string when none is stored.
            boolean isStart = SharedPreference.get().getBoolean("is_start",false);
            // If the BuildConfig class or its APP_NAME field cannot be read, the exception skips
            // the tenantcode step entirely.
            Class<?> buildConfig = Class.forName("com.ralrivel.smartstudy.BuildConfig");
            String.valueOf(buildConfig.getDeclaredField("APP_NAME").get(null));
            tenantCode = SharedPreference.get().getString("schoolCode",null);
            if (isStart) {
                if (tenantCode!=null){
                    headers.put("tenantcode",tenantCode);
                }else {
                    headers.put("tenantcode","101aihomework");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The token is read again on every request, so a newly stored token is used without
        // restarting.
        sToken = SharedPreference.get().getString("access_token", null);
        if (!TextUtils.isEmpty(sToken)) {
            Log.d("default123", "patchHeaders: access_token present");
            // GET_COMMON_CXT is compared by reference here, but by its string form in the vid
            // check below.
            if (url != HttpUrls.GET_COMMON_CXT) {
                headers.put("access_token", sToken);
            }
        }

        // VERSION_CODE is read once through reflection and reused as text for every later request.
        if (appVersionCode == null) {
            try {

                Class<?> buildConfig = Class.forName("com.ralrivel.smartstudy.BuildConfig");
                Object versionCode = buildConfig.getDeclaredField("VERSION_CODE").get(null);
                appVersionCode = String.valueOf(versionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (appVersionCode != null) {
            headers.put("versioncode", appVersionCode);
        }

        // CHECK_VERSION gets a fixed vid first. If TeacherContext holds a vid, the next step
        // replaces it.
        if (url == HttpUrls.CHECK_VERSION) {
            headers.put("vid", "1674171475928547349");
        }

        // Adds the logged-in context's vid to every request except the common-context URL,
        // compared by string.
        if (!(TeacherContext.getInstance().getVid() == null) && !url.toString()
                .equals(HttpUrls.GET_COMMON_CXT.toString())) {
            headers.put("vid", TeacherContext.getInstance().getVid());
            Log.e("SDADASDASDAS", "patchHeaders: " + url);
        }
        // The device headers are set last, so these four always use the values below, whatever the
        // caller passed.
        headers.put("devicetype", "1");
        // Needs init to have set mApplication.
        headers.put("deviceid", DeviceIdUtils.id(mApplication.getApplicationContext()));
        headers.put("client", "1");
        headers.put("clienttype", "1");
        return headers;
    }

    /**
     * Adds a millisecond timestamp "t" and a signature "s", changing and returning the caller's
     * map when there is one.
     */
    private static Map<String, String> patchParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Because t is always added, the signed set is rarely empty, and two uploads made at
        // different moments get different signatures.
        params.put("t", String.valueOf(System.currentTimeMillis()));
        // 签名
        final Map<String, String> signParams = new HashMap<>(params);
        // "ig" lists comma-separated keys to leave out of the signature; they are removed from the
        // copy only and are still sent. For example, {a:1, ig:"a"} signs only t and ig, and sends
        // a, ig, t and s.
        if (signParams.containsKey("ig")) {
            String ignoreKeyString = signParams.get("ig");
            String[] ignoreKeys = ignoreKeyString.split(",");
            for (String ignoreKey : ignoreKeys) {
                signParams.remove(ignoreKey);
            }
        }
        // Only when ig lists every key, for example "t,ig", is the signed set empty, and then no
        // "s" is added.
        if (signParams.size() > 0) {
            params.put("s", SignUtil.sign(signParams, Config.getDefault().getHttpSecretKey()));
        }
        return params;
    }

    /**
     * Bound to the main looper, so both wrappers can post callbacks to the UI thread from any
     * worker or network thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Callbacks for the progress upload chain: per-file percentages, the full ordered result list,
     * or a single error that ends the chain.
     */
    public interface UpLoadProgressListener {

        void onError(Throwable t);

        void onProgress(int progress);

        void onComplete(List<UploadResult> t);
    }

    /**
     * Moves every callback to the main thread and drops it when the wrapped listener is null, so
     * callers may pass null.
     */
    private static class UpLoadProgressListenerWrapper implements UpLoadProgressListener {

        private UpLoadProgressListener origin;

        public UpLoadProgressListenerWrapper(UpLoadProgressListener origin) {
            this.origin = origin;
        }

        @Override
        public void onError(final Throwable t) {
            // A null listener silently ignores the event.
            if (origin == null) {
                return;
            }
            // Already on the main thread the call is made directly; from any other thread it is
            // posted to sMainHandler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                origin.onError(t);
            } else {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        origin.onError(t);
                    }
                });
            }
        }

        @Override
        public void onProgress(final int progress) {
            if (origin == null) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                origin.onProgress(progress);
            } else {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        origin.onProgress(progress);
                    }
                });
            }
        }

        @Override
        public void onComplete(final List<UploadResult> t) {
            if (origin == null) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                origin.onComplete(t);
            } else {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        origin.onComplete(t);
                    }
                });
            }
        }
    }

    /**
     * Callbacks for the plain upload chain: either the full ordered result list or a single error.
     */
    public interface Listener {

        void onError(Throwable t);

        void onComplete(List<UploadResult> t);
    }

    /**
     * Same main-thread routing as UpLoadProgressListenerWrapper, without progress.
     */
    private static class ListenerWrapper implements Listener {

        private Listener origin;

        public ListenerWrapper(Listener origin) {
            this.origin = origin;
        }

        @Override
        public void onError(final Throwable t) {
            // A null listener makes every upload result a no-op.
            if (origin == null) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                origin.onError(t);
            } else {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        origin.onError(t);
                    }
                });
            }
        }

        @Override
        public void onComplete(final List<UploadResult> t) {
            if (origin == null) {
                return;
            }
            // Completion is delivered once, on the main thread, no matter which thread finished
            // the last upload.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                origin.onComplete(t);
            } else {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        origin.onComplete(t);
                    }
                });
            }
        }
    }

}
