/*
 * Every public method builds an OkHttp request and hands it to execute. execute adds the token
 * header, picks a client for the timeout and enqueues the call. OkHttp reports off the main
 * thread, so deliver posts the outcome to the main looper. The token is read from
 * SecureSharedPreferences on each request, so a login or logout takes effect on the next call.
 */
package com.valvito.xzcitycard.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：JSON 或表单 POST、带参数 GET、DELETE。登录后发往本应用服务器（Const.API_ADDRESS）的请求带上请求头 ngAccessToken。
 * 回调在主线程执行。超时单位为秒。
 */
public class RequestHttpClient {
    private static final int DEFAULT_TIMEOUT = 15;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared client for the 15-second default; other timeouts derive a client from it through
     * newBuilder, which shares its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .build();

    public static void post(Context context, String url, String json, HttpResponseCallback callback) {
        post(context, url, json, callback, DEFAULT_TIMEOUT);
    }

    public static void post(Context context, String url, String json, HttpResponseCallback callback, int timeout) {
        // A null json is sent as an empty JSON body.
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        execute(new Request.Builder().url(url).post(body), callback, timeout);
    }

    public static void post(String url, Map<String, String> params, HttpResponseCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null value are skipped, so the field is absent rather than sent
                // empty.
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        execute(new Request.Builder().url(url).post(form.build()), callback, DEFAULT_TIMEOUT);
    }

    public static void get(String url, Map<String, String> params, HttpResponseCallback callback) {
        get(url, params, callback, DEFAULT_TIMEOUT);
    }

    public static void get(String url, Map<String, String> params, HttpResponseCallback callback, int timeout) {
        execute(new Request.Builder().url(withQuery(url, params)).get(), callback, timeout);
    }

    public static void get(Context context, String url, HttpResponseCallback callback) {
        execute(new Request.Builder().url(url).get(), callback, DEFAULT_TIMEOUT);
    }

    public static void delete(Context context, String url, Map<String, String> params, HttpResponseCallback callback) {
        execute(new Request.Builder().url(withQuery(url, params)).delete(), callback, DEFAULT_TIMEOUT);
    }

    private static HttpUrl withQuery(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null values are dropped and the rest are percent-encoded and appended, e.g. {a:
                // "x y"} adds a=x%20y.
                if (e.getValue() != null) {
                    builder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        return builder.build();
    }

    private static void execute(Request.Builder builder, final HttpResponseCallback callback, int timeout) {
        String token = SecureSharedPreferences.getString("ngAccessToken");
        // The header is added only when a token is stored and the built URL starts with
        // Const.API_ADDRESS, so requests to other hosts never carry it.
        if (!TextUtils.isEmpty(token) && builder.build().url().toString().startsWith(Const.API_ADDRESS)) {
            builder.header("ngAccessToken", token);
        }
        // The default timeout reuses the shared client; e.g. a timeout of 30 builds a derived
        // client with 30-second connect, read and write limits for this call only.
        OkHttpClient c = timeout == DEFAULT_TIMEOUT ? client : client.newBuilder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();
        c.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, "网络连接失败，请稍后重试", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before close in finally; a missing body counts as empty
                    // text, and a read error is reported like a connection failure.
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        deliver(callback, body, null, null);
                    } else {
                        // A non-2xx status fails with its code in the text, e.g. 500 gives
                        // 服务器错误：500, and with no throwable.
                        deliver(callback, null, "服务器错误：" + response.code(), null);
                    }
                } catch (IOException e) {
                    deliver(callback, null, "网络连接失败，请稍后重试", e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final HttpResponseCallback callback, final String body, final String error, final Throwable e) {
        // With no callback the outcome is dropped, though the request was still sent.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(error, e);
                }
                // onFinish follows either branch, so it runs once per request after the result.
                callback.onFinish();
            }
        });
    }
}
