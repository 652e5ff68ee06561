/*
 * Uploads one file as multipart form data through Retrofit. The Builder collects the base URL,
 * path, form field name, file, headers and params. enqueue builds the parts and the call on a new
 * thread, getting an IUploadService that is cached per base URL and path. Retrofit's async
 * callback turns the string body into the callback's type argument with Gson. A private wrapper
 * posts progress, response and failure to the Android main thread. The service caches and the
 * main-thread handler are static and shared by all tasks.
 */
package net.ralrivel.aedu.network.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ralrivel.aedu.gson.GsonUtil;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UploadTask {

    private static final int STATE_STARTING = 1;
    private static final int STATE_UPLOADING = 2;
    private static final int STATE_STOPPED = STATE_UPLOADING;
    private static ExecutorService sExecutor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so everything the wrapper posts runs on the Android main thread.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weakly keyed: an entry can disappear once nothing else strongly references its key string,
     * and getUploadService then creates the object again.
     */
    private static final WeakHashMap<String, Retrofit> retrofitMap = new WeakHashMap<>();
    private static final WeakHashMap<String, IUploadService> serviceMap = new WeakHashMap<>();

    private final Builder builder;
    /**
     * A zero-length array used only as the monitor for currentState.
     */
    private final byte[] stateLock = new byte[0];
    /**
     * Starts at 0, which matches none of the state constants, so the first enqueue goes ahead.
     */
    private int currentState;
    /**
     * Weakly held: cancel reaches the call only while something else still holds it.
     */
    private WeakReference<Call> retrofitCallRef;
    private Object tag;

    private UploadTask(Builder builder){
        this.builder = builder;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag){
        this.tag = tag;
    }

    /**
     * Does nothing before enqueue has created a call.
     */
    public void cancel(){
        if(retrofitCallRef != null){
            Call retrofitCall = retrofitCallRef.get();
            if(retrofitCall != null){
                retrofitCall.cancel();
            }
        }
    }

    public String getFile(){
        return builder.file.getAbsolutePath();
    }

    public <T> void enqueue(final UploadCallback<T> callback){
        // setState is only ever given STATE_STARTING or STATE_UPLOADING, and both are in this
        // check. So a task uploads at most once, and every later enqueue on the same instance
        // returns without a callback.
        if(STATE_STARTING == getState() || STATE_UPLOADING == getState() || STATE_STOPPED == getState()){
            return;
        }
        setState(STATE_STARTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JadeUploadCallbackWrapper<T> wrapper = new JadeUploadCallbackWrapper<>(callback);
                try {
                    // Cancels any call this task still holds before starting a new one.
                    cancel();

                    // The null checks write new maps into the builder itself. A map passed to
                    // headers() is then modified by the puts below, so an unmodifiable map throws
                    // and ends in onFailure with a null call.
                    if(builder.headers == null){
                        builder.headers = new HashMap<>();
                    }

                    if(builder.params == null){
                        builder.params = new HashMap<>();
                    }

                    List<MultipartBody.Part> parts = new ArrayList<>();
                    // The file body gets the wrapper, so its progress reports go through the
                    // wrapper's onProgress to the main thread.
                    UploadFileBody uploadFileBody = new UploadFileBody(builder.file, wrapper);
                    // The file part uses formName as its field name and the file's own name as the
                    // filename. It comes first, before the params.
                    MultipartBody.Part file = MultipartBody.Part.createFormData(builder.formName, builder.file.getName(), uploadFileBody);
                    parts.add(file);

                    // Each param becomes a plain text form field.
                    for(Map.Entry<String, String> param: builder.params.entrySet()){
                        MultipartBody.Part part = MultipartBody.Part.createFormData(param.getKey(), param.getValue());
                        parts.add(part);
                    }
                    // These puts replace any caller-supplied referer or referrer value.
                    builder.headers.put("referer", "http://www.learning-portal.example");
                    builder.headers.put("referrer", "http://www.learning-portal.example");

                    final Call<String> retrofitCall = getUploadService().upload(builder.path,
                            builder.headers,
                            parts);
                    retrofitCallRef = new WeakReference<Call>(retrofitCall);

                    retrofitCall.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // A reply that is not 2xx goes to onFailure. A non-empty body is parsed
                            // with Gson into the type read below, and parse errors go to onFailure.
                            // An empty or null body of a 2xx reply still reports success, with null data.
                            if(!response.isSuccessful()){
                                wrapper.onFailure(new CallWrapper<T>(call), new IOException("HTTP " + response.code()));
                                return;
                            }
                            String result = response.body();
                            if(!TextUtils.isEmpty(result)){
                                try {
                                    // The target type is read from the first generic interface of
                                    // the callback's concrete class. For new
                                    // UploadCallback<Result>(){...}, target[0] is Result. If that
                                    // first interface has no type arguments, the cast throws, and
                                    // the catch below reports it as a failure.
                                    Type[] types = callback.getClass().getGenericInterfaces();
                                    ParameterizedType type = (ParameterizedType) types[0];
                                    Type[] target = type.getActualTypeArguments();
                                    T data = GsonUtil.fromJson(result, target[0]);
                                    // Keeps the raw OkHttp response, so status and headers stay
                                    // available to the caller.
                                    wrapper.onResponse(new CallWrapper<T>(call), Response.success(data, response.raw()));
                                } catch (Exception e) {
                                    wrapper.onFailure(new CallWrapper<T>(call), e);
                                }
                            }else {
                                wrapper.onResponse(new CallWrapper<T>(call), Response.success(null, response.headers()));
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            wrapper.onFailure(new CallWrapper<T>(call), t);
                        }
                    });
                } catch (Exception e) {
                    // Any exception while building the request, including one from Retrofit's
                    // setup, reaches the caller as onFailure with a null call.
                    wrapper.onFailure(null, e);
                }
            }
        }).start();
    }

    private int getState(){
        synchronized (stateLock){
            return currentState;
        }
    }

    private void setState(int state){
        synchronized (stateLock){
            this.currentState = state;
        }
    }

    /**
     * Passes every event on to the caller's callback through sMainHandler. Posting keeps the
     * events in order and runs them on the main thread instead of the upload or Retrofit threads.
     */
    private class JadeUploadCallbackWrapper<T> implements UploadCallback<T>{

        private final UploadCallback<T> origin;

        public JadeUploadCallbackWrapper(UploadCallback<T> callback){
            origin = callback;
        }

        @Override
        public void onProgress(final long current, final long total) {
            setState(STATE_UPLOADING);
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    origin.onProgress(current, total);
                }
            });
        }

        @Override
        public void onResponse(final Call<T> call, final Response<T> response) {
            setState(STATE_UPLOADING);
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    origin.onResponse(call, response);
                }
            });
        }

        @Override
        public void onFailure(final Call<T> call, final Throwable t) {
            setState(STATE_UPLOADING);
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    origin.onFailure(call, t);
                }
            });
        }
    }

    /**
     * The Call object handed to UploadCallback methods. It keeps no reference to the call it gets,
     * so its methods return null, false or Timeout.NONE, and its cancel does nothing. To stop an
     * upload, use UploadTask.cancel.
     */
    private static class CallWrapper<T> implements Call<T>{

        public CallWrapper(Call<String> call) {

        }

        @Override
        public Response<T> execute() throws IOException {
            return null;
        }

        @Override
        public void enqueue(Callback<T> callback) {

        }

        @Override
        public boolean isExecuted() {
            return false;
        }

        @Override
        public void cancel() {

        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public Call<T> clone() {
            return null;
        }

        @Override
        public Request request() {
            return null;
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }

    }

    /**
     * build() does not copy or check anything. The task keeps this same builder, so later setter
     * calls change what a later enqueue sends.
     */
    public static class Builder{

        private String baseUrl;
        private String formName;
        private String path;
        private File file;
        private Map<String, String> headers;
        private Map<String, String> params;

        public Builder baseUrl(String baseUrl){
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder path(String path){
            this.path = path;
            return this;
        }

        /**
         * name is the multipart field name for the file part.
         */
        public Builder file(String name, File file){
            this.formName = name;
            this.file = file;
            return this;
        }

        public Builder headers(Map<String, String> headers){
            this.headers = headers;
            return this;
        }

        public Builder params(Map<String, String> params){
            this.params = params;
            return this;
        }

        public UploadTask build(){
            return new UploadTask(this);
        }

    }

    /**
     * The service is cached under baseUrl + "/" + path: base "a" with path "b" gives key "a/b".
     * One Retrofit per base URL is shared by all paths, and both maps are touched only under the
     * serviceMap lock. The scalars converter makes the body arrive as a String for the Gson step.
     * Retrofit rejects a base URL whose path doesn't end in "/", and that exception reaches
     * onFailure through enqueue's catch.
     */
    private IUploadService getUploadService(){
        String key = builder.baseUrl + "/" + builder.path;
        synchronized (serviceMap){
            IUploadService service = serviceMap.get(key);
            if(service == null){
                Retrofit retrofit = retrofitMap.get(builder.baseUrl);
                if(retrofit == null){
                    retrofit = new Retrofit.Builder()
                            .baseUrl(builder.baseUrl)
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .build();
                    retrofitMap.put(builder.baseUrl, retrofit);
                }

                service = retrofit.create(IUploadService.class);

                serviceMap.put(key, service);
            }
            return service;
        }
    }

}
