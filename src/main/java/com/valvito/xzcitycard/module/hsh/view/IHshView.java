/*
 * Receives the outcome of authorization and authorization-status requests: success callbacks get
 * the parsed response, failure callbacks only a message string.
 */
package com.valvito.xzcitycard.module.hsh.view;

import com.valvito.xzcitycard.net.http.bean.resp.AuthorizeResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

public interface IHshView {

    void onHshAuthorizeSuc(AuthorizeResp resp);

    void onHshAuthorizeFail(String msg);

    void onQueryIsHshAuthorizeSuc(RespBase self);

    void onQueryIsHshAuthorizeFail(String msg);

}
