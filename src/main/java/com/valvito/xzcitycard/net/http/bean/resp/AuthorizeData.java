/*
 * Holds two token strings, a refresh token and an access token. It extends RespBase itself, so it
 * also carries RespBase's fields, though AuthorizeResp holds it as a payload.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

public class AuthorizeData extends RespBase {

    private String gl_refresh_token;
    private String gl_access_token;

    public String getGl_refresh_token() {
        return gl_refresh_token;
    }

    public void setGl_refresh_token(String gl_refresh_token) {
        this.gl_refresh_token = gl_refresh_token;
    }

    public String getGl_access_token() {
        return gl_access_token;
    }

    public void setGl_access_token(String gl_access_token) {
        this.gl_access_token = gl_access_token;
    }
}
