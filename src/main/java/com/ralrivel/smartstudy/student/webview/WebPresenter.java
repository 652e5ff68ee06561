/*
 * Uploads a list of content URIs one file at a time and reports the whole batch to the IWebView.
 * The public upload wraps the view in a Listener, and the recursive private upload handles one
 * index per pass: it fetches fresh signing parameters from GET_AEFSAUTH, builds a signed query on
 * a background thread, compresses the file with Luban, and posts it as multipart form data. Each
 * successful response is parsed into resultList, which is shared across passes, and the next index
 * starts only after the previous one succeeds. The first error at any step ends the chain with one
 * onError, and results gathered so far are not reported.
 */
package com.ralrivel.smartstudy.student.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.IUploadService;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.http.UploadRetrofitFactory;
import com.ralrivel.smartstudy.common.utils.UriUtil;
import com.ralrivel.smartstudy.common.vo.UploadParams;
import com.ralrivel.smartstudy.common.vo.UploadResult;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ralrivel.aedu.encrypt.Md5;
import net.ralrivel.aedu.gson.GsonUtil;
import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class WebPresenter extends MvpBasePresenter<IWebView, IMvpModel> implements IWebPresenter {

    public WebPresenter(Context context, IWebView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        // No model is needed here; an empty anonymous IMvpModel satisfies the base class.
        return new IMvpModel() {
        };
    }

    @Override
    public void upload(String url, List<Uri> pathList) {
        // The url plays no part in the upload itself; it is handed back unchanged to the view in
        // both callbacks.
        upload(pathList, new Listener() {
            @Override
            public void onError(Throwable e) {
                System.out.println("onError");
                getView().onUploadFailure(url, e);
            }

            @Override
            public void onComplete(List<UploadResult> resultList) {
                System.out.println("onComplete");
                getView().onUploadComplete(url, resultList);
            }
        });
    }

    /**
     * Ends one batch: onComplete fires once after the last file, onError on the first failure, and
     * the recursion stops either way.
     */
    private interface Listener {
        void onComplete(List<UploadResult> resultList);

        void onError(Throwable e);
    }

    private void upload(List<Uri> pathList, Listener listener) {
        // Starts at index 0 with a new result list that every later pass appends to.
        upload(0, new ArrayList<>(), pathList, listener);
    }

    private void upload(int index, List<UploadResult> resultList, List<Uri> pathList, Listener listener) {
        // A new auth request is made for each file, so every upload uses its own timestamp and
        // sign values.
        HttpUtil.post(HttpUrls.GET_AEFSAUTH, new Callback<UploadParams>() {
            @Override
            public void onSuccess(Response<UploadParams> response) {
                final UploadParams params = response.getData();
                if (params != null) {
                    // The work runs on a new thread, and an exception inside it, such as a null
                    // uploadPath or an index past the end of an empty pathList, is caught below
                    // and sent to onError.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                String uploadPath = params.getUploadPath();
                                // The path becomes the base of the upload service, and the
                                // relative "upload" URL below resolves under it only with a
                                // trailing slash, so ".../fs" becomes ".../fs/".
                                if (!uploadPath.endsWith("/")) {
                                    uploadPath = uploadPath + "/";
                                }
                                IUploadService service = UploadRetrofitFactory.getService(uploadPath, IUploadService.class);
                                // Builds a relative URL of the form
                                // upload?method=file.upload&appId=A&userId=U&timestamp=T&sign=S;
                                // the values are appended without URL encoding.
                                StringBuilder uploadUrl = new StringBuilder();
                                uploadUrl.append("upload");
                                uploadUrl.append("?");
                                uploadUrl.append("method");
                                uploadUrl.append("=");
                                uploadUrl.append("file.upload");
                                uploadUrl.append("&");
                                uploadUrl.append("appId");
                                uploadUrl.append("=");
                                uploadUrl.append(params.getAppId());
                                uploadUrl.append("&");
                                uploadUrl.append("userId");
                                uploadUrl.append("=");
                                uploadUrl.append(params.getUserId());
                                uploadUrl.append("&");
                                uploadUrl.append("timestamp");
                                uploadUrl.append("=");
                                uploadUrl.append(params.getTimestamp());
                                uploadUrl.append("&");
                                uploadUrl.append("sign");
                                uploadUrl.append("=");
                                uploadUrl.append(params.getSign());


                                // The content URI is turned into a file path for Luban;
                                // pathList.get(index) is where an empty list throws.
                                String path = UriUtil.getPath(TeacherContext.getApplication(), pathList.get(index));
                                // Luban leaves files under 100 KB as they are, and the filter
                                // below skips compression for empty paths and for GIF files.
                                Luban.with(getContext())
                                        .load(path)
                                        .ignoreBy(100)
                                        .filter(new CompressionPredicate() {
                                            @Override
                                            public boolean apply(String path) {
                                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                            }
                                        })
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                if (file != null) {
                                                    try {
                                                        File f = new File(String.valueOf(file));
                                                        List<MultipartBody.Part> part = new ArrayList<>();
                                                        // 创建 RequestBody，用于封装构建RequestBody
                                                        RequestBody requestFile =
                                                                RequestBody.create(MultipartBody.FORM, f);
                                                        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
                                                        MultipartBody.Part body =
                                                                MultipartBody.Part.createFormData("file", URLEncoder.encode(f.getName(), "UTF-8"), requestFile);
                                                        // 添加描述
                                                        HashMap<String, String> stringRequestBodyMap = new HashMap<>();
                                                        // The file part uses form name file with a
                                                        // URL-encoded filename, followed by the md5 twice
                                                        // (as chunkMd5 and md5), the plain name and the byte
                                                        // size; the string map stays empty.
                                                        part.add(body);
                                                        // The hash is taken from the compressed file, which
                                                        // holds the same bytes that are sent.
                                                        String md5 = Md5.encode(f);
                                                        part.add(MultipartBody.Part.createFormData("chunkMd5", md5));
                                                        part.add(MultipartBody.Part.createFormData("md5", md5));
                                                        part.add(MultipartBody.Part.createFormData("name", f.getName()));
                                                        part.add(MultipartBody.Part.createFormData("size", String.valueOf(f.length())));
                                                        service.upload(uploadUrl.toString(), stringRequestBodyMap, part)
                                                                .enqueue(new retrofit2.Callback<String>() {
                                                                    @Override
                                                                    public void onResponse(Call<String> call, retrofit2.Response<String> result) {
                                                                        // Only HTTP 200 counts as success; any other code
                                                                        // ends the batch with the response text as the
                                                                        // error.
                                                                        if (200 == result.code()) {
                                                                            UploadResult uploadResult = GsonUtil.fromJson(result.body(), UploadResult.class);
                                                                            resultList.add(uploadResult);
                                                                            // With 3 URIs, indexes 0 and 1 start the next pass,
                                                                            // and index 2 reports all three results.
                                                                            if (index == pathList.size() - 1) {
                                                                                listener.onComplete(resultList);
                                                                            } else {
                                                                                WebPresenter.this.upload(index + 1, resultList, pathList, listener);
                                                                            }
                                                                        } else {
                                                                            listener.onError(new Throwable(result.toString()));
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<String> call, Throwable t) {
                                                                        listener.onError(t);
                                                                    }
                                                                });
                                                    } catch (UnsupportedEncodingException e) {
                                                        // URLEncoder.encode with UTF-8 declares this checked
                                                        // exception, so it is routed to the listener like
                                                        // other failures.
                                                        listener.onError(e);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                listener.onError(e);
                                            }
                                        }).launch();
                            } catch (Exception e) {
                                listener.onError(e);
                            }
                        }
                    }.start();
                } else {
                    // A null payload fails the batch without starting the worker thread.
                    listener.onError(new Throwable("Upload params got null"));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                listener.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
