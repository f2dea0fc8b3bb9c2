/*
 * Runs form POSTs and file downloads on one shared OkHttp client and reports back through
 * ResultCallback. Each call invokes onBefore on the caller's thread before the request is queued.
 * The response is handled on OkHttp's thread, and the outcome is posted to the main thread through
 * sendSuccess, sendSerMsg or sendError, each of which runs one result callback followed by
 * onAfter. Downloads also post progress fractions while copying.
 */
package com.melsadex.xuzhou.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求：表单 POST 与文件下载，结果交给 ResultCallback（主线程）
 */
public class HttpRoot {
    /**
     * One client serves all requests, so the timeouts set below apply to every call.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every posted callback runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    static {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    public static void postAsyn(String url, Map<String, String> params, ResultCallback callback) {
        postAsyn(url, params, callback, null);
    }

    /**
     * tag 标记请求（一般是发起请求的页面）
     */
    public static void postAsyn(final String url, Map<String, String> params, final ResultCallback callback, Object tag) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than skipped.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        final Request request = new Request.Builder().url(url).post(builder.build()).tag(tag).build();
        L.i("HttpRoot", url);
        // Called synchronously before enqueue, so it runs on the caller's thread.
        callback.onBefore(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // The unread body is closed before the error is thrown, so the connection
                        // is released. The catch below turns the failure into onError.
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    L.i("HttpRoot", url + " -> " + body);
                    // Callbacks typed as String get the raw body with no JSON checks.
                    if (callback.mType == String.class) {
                        sendSuccess(body, callback);
                        return;
                    }
                    // The body is parsed twice: first as BaseResp to read the server status, then
                    // as the callback's own type. A reply marked unsuccessful goes to postSerMsg
                    // and never reaches onResponse.
                    BaseResp baseResp = gson.fromJson(body, BaseResp.class);
                    if (baseResp != null && !baseResp.isSuccess()) {
                        sendSerMsg(baseResp, callback);
                        return;
                    }
                    sendSuccess(gson.fromJson(body, callback.mType), callback);
                } catch (Exception e) {
                    sendError(request, e, callback);
                }
            }
        });
    }

    /**
     * 下载文件到 dir/name，成功时交出文件路径
     */
    public static void downLoadFile(String url, final String dir, final String name, final ResultCallback callback) {
        final Request request = new Request.Builder().url(url).build();
        callback.onBefore(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                if (!response.isSuccessful()) {
                    sendError(request, new IOException("HTTP " + response.code()), callback);
                    return;
                }
                File file = new File(dir, name);
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                try {
                    // An unknown length (not above 0) makes every reported progress 0.
                    long total = response.body().contentLength();
                    long sum = 0;
                    InputStream is = response.body().byteStream();
                    // The directory is created before the file is opened, and an existing file
                    // with the same name is overwritten.
                    new File(dir).mkdirs();
                    fos = new FileOutputStream(file);
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a fraction: after 512 of 2048 bytes it is 0.25. Each chunk
                        // posts its own final copy, so the callback sees every step in order.
                        final float progress = total > 0 ? sum * 1.0f / total : 0;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.inProgress(progress);
                            }
                        });
                    }
                    fos.close();
                    is.close();
                    // Success carries the absolute path of the written file.
                    sendSuccess(file.getAbsolutePath(), callback);
                } catch (IOException e) {
                    sendError(request, e, callback);
                } finally {
                    // The stream is closed again here to cover the error path, and closing the
                    // body frees the connection either way.
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private static void sendError(final Request request, final Exception e, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // onAfter always follows the result callback, so cleanup such as dismissing a
                // dialog can live there.
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }

    private static void sendSerMsg(final BaseResp baseResp, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.postSerMsg(baseResp);
                callback.onAfter();
            }
        });
    }

    private static void sendSuccess(final Object object, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
                callback.onAfter();
            }
        });
    }
}
