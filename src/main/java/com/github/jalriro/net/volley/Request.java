/*
 * Holds the method, URL and parameter map of one request and renders the parameters form-encoded.
 * getUrl appends them to a GET address, and getBody gives them as UTF-8 bytes for a POST. Both go
 * through encodeParams, which URL-encodes each key and value.
 */
package com.github.jalriro.net.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request: method, address and form parameters.
 */
public class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int mMethod;
    private final String mUrl;
    private final Map<String, String> mParams;

    public Request(int method, String url, Map<String, String> params) {
        mMethod = method;
        mUrl = url;
        mParams = params;
    }

    public int getMethod() {
        return mMethod;
    }

    /**
     * A GET carries its parameters in the query string.
     */
    public String getUrl() {
        String query = encodeParams();
        // A POST, or a GET with no parameters, keeps its address unchanged.
        if (mMethod != Method.GET || query.length() == 0) {
            return mUrl;
        }
        // The joiner is & when the address already has a query; e.g. "/p?a=1" with params {b=2}
        // gives "/p?a=1&b=2", and "/p" gives "/p?b=2".
        return mUrl + (mUrl.contains("?") ? "&" : "?") + query;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    /**
     * The form-encoded body of a POST.
     */
    public byte[] getBody() {
        try {
            return encodeParams().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private String encodeParams() {
        StringBuilder sb = new StringBuilder();
        if (mParams != null) {
            try {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    // A null value is sent as an empty string, e.g. {q="a b", x=null} gives
                    // "q=a+b&x=". Pairs appear in the map's iteration order.
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }
}
