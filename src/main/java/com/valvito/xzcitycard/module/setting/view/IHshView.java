/*
 * Receives request outcomes: the Suc methods get the parsed reply, which can be null, and the Fail
 * methods get only an error message.
 */
package com.valvito.xzcitycard.module.setting.view;

import com.valvito.xzcitycard.net.http.bean.resp.AuthorizeResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

public interface IHshView {
    void onHshAuthorizeSuc(AuthorizeResp authorizeResp);
    void onHshAuthorizeFail(String errorMsg);
    void onQueryIsHshAuthorizeSuc(RespBase respBase);
    void onQueryIsHshAuthorizeFail(String errorMsg);
}
