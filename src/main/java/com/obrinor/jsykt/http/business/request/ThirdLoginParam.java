/*
 * Business data for logging in with an authorization code, together with the calling app's package
 * name and signature hash; it travels as the data of a BaseRequest.
 */
package com.obrinor.jsykt.http.business.request;

/**
 * 第三方登录参数
 */
public class ThirdLoginParam {

    private String authCode;
    private String packageName;
    private String signHash;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSignHash() {
        return signHash;
    }

    public void setSignHash(String signHash) {
        this.signHash = signHash;
    }
}
