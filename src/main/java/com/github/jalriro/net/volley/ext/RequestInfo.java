package com.github.jalriro.net.volley.ext;

import java.util.Map;

/**
 * Address and parameters of a request handed to JalriroNet.
 */
public class RequestInfo {

    public String url;

    public Map<String, String> params;

    public RequestInfo(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}
