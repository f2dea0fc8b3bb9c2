/*
 * Login reply: the shared status and message, plus a LoginBean in data.
 */
package com.melsadex.xuzhou.http.okhttp.resp;

import com.melsadex.xuzhou.bean.LoginBean;

public class LoginResp extends BaseResp {
    private LoginBean data;

    public LoginBean getData() {
        return data;
    }

    public void setData(LoginBean data) {
        this.data = data;
    }
}
