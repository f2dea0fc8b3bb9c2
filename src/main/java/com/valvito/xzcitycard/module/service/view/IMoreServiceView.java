/*
 * Callbacks for an amount query: success with a type and response, or failure with a message.
 */
package com.valvito.xzcitycard.module.service.view;

import com.valvito.xzcitycard.net.http.bean.resp.AmountQueryResp;

public interface IMoreServiceView {
    void onQueryAmountSuc(int type, AmountQueryResp resp);

    void onQueryAmountFail(String msg);
}
