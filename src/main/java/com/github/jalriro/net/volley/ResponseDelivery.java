/*
 * Hands request results, errors, and download or upload progress back to callers; one postResponse
 * overload also takes a Runnable.
 */
package com.github.jalriro.net.volley;

public interface ResponseDelivery {
    void postResponse(Request<?> request, Response<?> response);
    void postResponse(Request<?> request, Response<?> response, Runnable runnable);
    void postError(Request<?> request, VolleyError error);

    void postLoading(Request<?> request,long current, long total, long transfered, long bytesPerSeconds);
    void postUploading(Request<?> request,int index, String name, long current, long total, long speed);
}
