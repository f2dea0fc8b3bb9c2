/*
 * VolleyError subtype with no state or constructors of its own.
 */
package com.github.jalriro.net.volley;

public class TimeoutError extends VolleyError {
}
