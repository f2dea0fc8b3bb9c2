/*
 * Executes a request and returns its raw response, reporting failure as VolleyError.
 */
package com.github.jalriro.net.volley;

public interface Network {

    NetworkResponse performRequest(Request<?> request, ResponseDelivery responseDelivery) throws VolleyError;
}
