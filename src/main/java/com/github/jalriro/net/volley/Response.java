/*
 * Holds the outcome of a request, either a parsed result with its cache entry or an error, and
 * declares listener interfaces for results, errors and transfer progress.
 */
package com.github.jalriro.net.volley;

public class Response<T> {
    public final T result;//response.result

    public final Cache.Entry cacheEntry; // response的缓存

    public final VolleyError error; //response.error 错误

    public boolean intermediate = false;

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }

    /**
     * The two private constructors keep the outcomes apart: success leaves error null, and failure
     * leaves result and cacheEntry null.
     */
    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    /**
     * Success is judged only by error, so a success built with a null result still counts as
     * successful.
     */
    public boolean isSuccess() {
        return error == null;
    }


    public interface Listener<T> {
        void onResponse(T response);
    }


    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public interface OnUpdateProgressListener {
        void onUpdateProgress(long current, long total, long transfered, long bytesPerSeconds);
    }

    public interface OnUploadProgressListener {
        void onUploadProgress(int index, String name, long current, long total, long speed);
    }
}
