/*
 * Supplies the current timeout and retry count; retry may rethrow the error.
 */
package com.github.jalriro.net.volley;

public interface RetryPolicy {

    int getCurrentTimeout();

    int getCurrentRetryCount();

    void retry(VolleyError error) throws VolleyError;
}
