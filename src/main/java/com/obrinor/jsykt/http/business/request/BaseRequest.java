/*
 * Common envelope for every API call. The constructor captures the app id, service provider id,
 * saved token and a millisecond timestamp, and wraps the business data.
 */
package com.obrinor.jsykt.http.business.request;

import android.content.Context;

import com.obrinor.jsykt.constant.Constant;
import com.obrinor.jsykt.utils.MemberPref;

/**
 * 公共请求体：应用、服务商、登录token、时间戳、业务参数data 及签名signMsg
 */
public class BaseRequest<P> {

    private String appId;
    private String spId;
    private String token;
    private String timestamp;
    private P data;
    /**
     * Stays null until setSignMsg is called.
     */
    private String signMsg;

    public BaseRequest(Context context, P data) {
        this.appId = Constant.CURRENT_APPID;
        // Read only at construction, so a request built before CURRENT_SPID is assigned keeps the
        // old value.
        this.spId = Constant.CURRENT_SPID;
        this.token = MemberPref.getInstance(context).getToken();
        this.timestamp = String.valueOf(System.currentTimeMillis());
        this.data = data;
    }

    public String getAppId() {
        return appId;
    }

    public String getSpId() {
        return spId;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public P getData() {
        return data;
    }

    public String getSignMsg() {
        return signMsg;
    }

    public void setSignMsg(String signMsg) {
        this.signMsg = signMsg;
    }
}
