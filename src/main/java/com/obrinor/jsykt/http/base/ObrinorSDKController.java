/*
 * Runs network actions through one shared OkHttp client. It takes the request entity and callback
 * from an action, sends a GET or POST, lets the callback parse the body, then reports success or
 * failure. execute does this on a new thread and posts the outcome to the Android main thread,
 * while executeSync does it on the caller's thread. Timeouts are read from NetConfig only when the
 * singleton is first built, so the config must be set before the first getInstance call.
 */
package com.obrinor.jsykt.http.base;

import android.os.Handler;
import android.os.Looper;

import com.obrinor.jsykt.http.base.action.AbstractBaseAction;
import com.obrinor.jsykt.http.base.config.HttpMethod;
import com.obrinor.jsykt.http.base.config.NetConfig;
import com.obrinor.jsykt.http.base.entity.request.FileParam;
import com.obrinor.jsykt.http.base.entity.request.HttpParam;
import com.obrinor.jsykt.utils.JsonUtil;
import com.obrinor.jsykt.utils.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求执行类：把Action的请求发出去，结果交回Action的回调
 */
public class ObrinorSDKController {

    private static ObrinorSDKController mInstance;

    /**
     * Built once in the constructor; NetConfig changes made after that have no effect on it.
     */
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ObrinorSDKController() {
        NetConfig.NetConfigInterface config = NetConfig.getInstance().getNetConfigInterface();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // With no config set, OkHttp's default timeouts apply.
        if (config != null) {
            builder.connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(config.getReadTimeout(), TimeUnit.SECONDS);
        }
        client = builder.build();
    }

    public static synchronized ObrinorSDKController getInstance() {
        if (mInstance == null) {
            mInstance = new ObrinorSDKController();
        }
        return mInstance;
    }

    /**
     * Sends the request on a worker thread; the callback runs on the main thread.
     */
    public <R> void execute(final AbstractBaseAction<R> action) {
        // Each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                request(action, true);
            }
        }, "jsykt-http").start();
    }

    /**
     * Sends the request on the calling thread (not the main one) and calls back on it.
     */
    public <R> void executeSync(AbstractBaseAction<R> action) {
        request(action, false);
    }

    private <R> void request(AbstractBaseAction<R> action, boolean onMain) {
        final RequestCallback<R> callback = action.getRequestCallback();
        RequestEntity entity = action.getRequestEntity();
        // isLoading is true only while the call is in flight; the finally block resets it even
        // after an I/O error.
        entity.isLoading = true;
        R result = null;
        String error = null;
        Exception exception = null;
        try (Response response = client.newCall(buildRequest(entity, action.httpMethod())).execute()) {
            // A missing body is treated as empty text.
            String body = response.body() == null ? "" : response.body().string();
            LogUtil.d("response " + entity.requestUrl + " : " + body);
            if (response.isSuccessful()) {
                // Only 2xx responses are parsed, and parsing runs on the sending thread before
                // delivery.
                result = callback.parseToObject(body);
            } else {
                // A non-2xx status gives a message such as "HTTP 500" with a null exception.
                error = "HTTP " + response.code();
            }
        } catch (IOException e) {
            error = e.getMessage();
            exception = e;
        } finally {
            entity.isLoading = false;
        }
        // Copied into finals so the delivery Runnable can capture them.
        final R r = result;
        final String err = error;
        final Exception ex = exception;
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                // A null error counts as success, even if parsing returned null.
                if (err == null) {
                    callback.onHttpSuccess(r);
                } else {
                    callback.onHttpFailure(err, ex);
                }
            }
        };
        if (onMain) {
            mainHandler.post(deliver);
        } else {
            deliver.run();
        }
    }

    @SuppressWarnings("unchecked")
    private Request buildRequest(RequestEntity entity, HttpMethod method) {
        HttpParam param = entity.httpParam;
        Request.Builder builder = new Request.Builder().url(entity.requestUrl);
        // GET sends no body, and httpParam is ignored.
        if (method == HttpMethod.GET) {
            return builder.get().build();
        }
        RequestBody body;
        // Type 1 builds a multipart form; any other type sends params as a single string body.
        if (param.getType() == 1) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Round-trips params through JSON to get a field map, e.g. an object with name and age
            // fields becomes two entries.
            Map<String, Object> fields = (Map<String, Object>) JsonUtil.fromJson(JsonUtil.toJson(param.getParams()), Map.class);
            if (fields != null) {
                for (Map.Entry<String, Object> e : fields.entrySet()) {
                    Object v = e.getValue();
                    // Strings go in unchanged; other values, such as numbers or nested objects,
                    // are sent as their JSON text.
                    form.addFormDataPart(e.getKey(), v instanceof String ? (String) v : JsonUtil.toJson(v));
                }
            }
            for (FileParam file : param.getFileParamList()) {
                // Each file part is named by its key, carries the file's own name and uses the
                // shared file media type.
                form.addFormDataPart(file.getKey(), file.getFile().getName(),
                        RequestBody.create(param.getFileMediaType(), file.getFile()));
            }
            body = form.build();
        } else {
            // params must already be a JSON string here; null is sent as an empty object.
            String json = param.getParams() == null ? "{}" : (String) param.getParams();
            body = RequestBody.create(param.getMediaType(), json);
        }
        return builder.post(body).build();
    }

    /**
     * 请求内容
     */
    public static class RequestEntity {
        public boolean isLoading;
        public HttpParam httpParam;
        public String requestUrl;
    }

    /**
     * 请求结果回调：先把返回的文本解析成对象，再给出成功或失败
     */
    public abstract static class RequestCallback<T> {

        /**
         * Called on the sending thread with the raw body of a 2xx response.
         */
        protected abstract T parseToObject(String jsonResult);

        /**
         * Runs on the main thread after execute, or on the caller's thread after executeSync.
         */
        public abstract void onHttpSuccess(T result);

        /**
         * message is "HTTP <code>" with a null ex, or the I/O error's message together with that
         * exception.
         */
        public abstract void onHttpFailure(String message, Exception ex);
    }
}
