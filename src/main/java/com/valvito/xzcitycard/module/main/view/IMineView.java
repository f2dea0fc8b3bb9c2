/*
 * Callback interface for the "mine" page, with one success method taking a response object and one
 * failure method taking an error string for each request: user info, amount, authentication check,
 * account cancel application and account safety.
 */
package com.valvito.xzcitycard.module.main.view;

import com.valvito.xzcitycard.net.http.bean.resp.GetMyAmountResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoResp;
import com.valvito.xzcitycard.net.http.bean.resp.WhetherAuthenticateResp;

public interface IMineView {

    void getUserInfoSuc(UserInfoResp userInfoResp);
    void getUserInfoFail(String err);

    void onGetMyAmountSuc(GetMyAmountResp getMyAmountResp);

    void onGetMyAmountFail(String err);

    void onReqWhetherAuthenticateSuc(WhetherAuthenticateResp whetherAuthenticateResp);
    void onReqWhetherAuthenticateFail(String err);

    void onAccountApplyCancelSuc(RespBase respBase);
    void onAccountApplyCancelFail(String err);

    /**
     * 账户安全返回
     * @param respBase
     */
    void onAccountSafeCancelSuc(RespBase respBase);
    void onAccountSafeCancelFail(String err);
}
