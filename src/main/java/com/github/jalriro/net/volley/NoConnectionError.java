/*
 * Network error subtype that can wrap the throwable that caused it.
 */
package com.github.jalriro.net.volley;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable exception) {
        super(exception);
    }
}
