/*
 * Runs HTTP GET and POST requests with HttpURLConnection on a shared pool of daemon threads and
 * hands each outcome back on the main thread. Every public method builds a Request and passes it
 * to send. send runs performRequest in the pool, turns the body into a String or, when a class is
 * given, into a Gson-parsed object, and wraps the outcome as a Response. That Response is posted
 * to the main looper, where the callback's onSuccess or onError runs. performRequest raises
 * ServerError for status 400 and up, TimeoutError for socket timeouts and NoConnectionError for
 * other I/O failures.
 */
package com.github.jalriro.net.volley.ext;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.jalriro.net.volley.NetworkResponse;
import com.github.jalriro.net.volley.NoConnectionError;
import com.github.jalriro.net.volley.Request;
import com.github.jalriro.net.volley.Response;
import com.github.jalriro.net.volley.ServerError;
import com.github.jalriro.net.volley.TimeoutError;
import com.github.jalriro.net.volley.VolleyError;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Each public method sends its request itself (none calls another), so a subclass that overrides
 * them sees each request once. Sends requests on a background thread and reports each result through its NetCallback on the
 * main thread: the answer as text, or parsed from JSON into the given class.
 */
public class JalriroNet {

    /**
     * The same value is used for the connect timeout and the read timeout, so each phase on its
     * own can wait up to 15 seconds.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * The cached pool reuses an idle thread and creates a new one when all are busy, so there is
     * no cap on concurrent requests. Daemon threads do not keep the process's JVM from exiting.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "JalriroNet");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Bound to the main looper, so callbacks run on the UI thread no matter which thread called
     * send.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public JalriroNet(Context context) {
    }

    public void get(String url, Map<String, String> params, NetCallback<String> callback) {
        send(new Request<String>(Request.Method.GET, url, params), callback, null);
    }

    public void get(RequestInfo requestInfo, NetCallback<String> callback) {
        send(new Request<String>(Request.Method.GET, requestInfo.url, requestInfo.params), callback, null);
    }

    public <T> void getForJson(String url, Map<String, String> params, NetCallback<T> callback, Class<T> clazz) {
        send(new Request<T>(Request.Method.GET, url, params), callback, clazz);
    }

    public <T> void getForJson(RequestInfo requestInfo, NetCallback<T> callback, Class<T> clazz) {
        send(new Request<T>(Request.Method.GET, requestInfo.url, requestInfo.params), callback, clazz);
    }

    public void post(String url, Map<String, String> params, NetCallback<String> callback) {
        send(new Request<String>(Request.Method.POST, url, params), callback, null);
    }

    public void post(RequestInfo requestInfo, NetCallback<String> callback) {
        send(new Request<String>(Request.Method.POST, requestInfo.url, requestInfo.params), callback, null);
    }

    public <T> void postJson(String url, Map<String, String> params, NetCallback<T> callback, Class<T> clazz) {
        send(new Request<T>(Request.Method.POST, url, params), callback, clazz);
    }

    public <T> void postJson(RequestInfo requestInfo, NetCallback<T> callback, Class<T> clazz) {
        send(new Request<T>(Request.Method.POST, requestInfo.url, requestInfo.params), callback, clazz);
    }

    /**
     * clazz null means the callback takes the answer as text.
     */
    private <T> void send(final Request<T> request, final NetCallback<T> callback, final Class<T> clazz) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    NetworkResponse networkResponse = performRequest(request);
                    String body = new String(networkResponse.data, "UTF-8");
                    @SuppressWarnings("unchecked")
                    T result = clazz == null ? (T) body : new Gson().fromJson(body, clazz);
                    response = Response.success(result, null);
                } catch (VolleyError error) {
                    response = Response.error(error);
                } catch (Exception e) {
                    response = Response.error(new VolleyError(e));
                }
                // The anonymous Runnable can capture only effectively final variables, and
                // response is assigned in several branches, so its value is copied into a final
                // local.
                final Response<T> delivered = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delivered.isSuccess()) {
                            callback.onSuccess(delivered.result);
                        } else {
                            callback.onError(delivered.error);
                        }
                    }
                });
            }
        });
    }

    private NetworkResponse performRequest(Request<?> request) throws VolleyError {
        HttpURLConnection connection = null;
        try {
            // For a GET the URL already carries the query string. A malformed address throws
            // MalformedURLException, which is an IOException, and so ends as NoConnectionError.
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Only a POST writes a body; a GET keeps the connection's default method.
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(request.getBody());
                out.close();
            }
            int statusCode = connection.getResponseCode();
            // getInputStream throws for error statuses, so from 400 up the body comes from
            // getErrorStream. That stream may be null when there is no body, which leaves an empty
            // byte array.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            Map<String, String> headers = new HashMap<String, String>();
            // The status line comes back under a null key and is skipped. For a repeated header
            // only its first value is kept.
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            NetworkResponse networkResponse = new NetworkResponse(statusCode, bytes.toByteArray(), headers);
            // Thrown only after the body is read, so the ServerError carries the status, body and
            // headers, e.g. of a 404 page.
            if (statusCode >= 400) {
                throw new ServerError(networkResponse);
            }
            return networkResponse;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (IOException e) {
            throw new NoConnectionError(e);
        } finally {
            // Runs on every path, including the thrown ServerError.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
