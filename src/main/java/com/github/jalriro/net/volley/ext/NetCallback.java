package com.github.jalriro.net.volley.ext;

import com.github.jalriro.net.volley.VolleyError;

/**
 * Result of a JalriroNet request, called on the main thread.
 */
public interface NetCallback<T> {

    void onSuccess(T result);

    void onError(VolleyError error);
}
