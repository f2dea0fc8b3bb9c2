/*
 * VolleyError subtype that may carry the network response it relates to.
 */
package com.github.jalriro.net.volley;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ServerError() {
        super();
    }
}
