/*
 * Callbacks a payment-choice screen receives when opening or cancelling an Alipay contract,
 * querying pay status or getting a QR-code reply.
 */
package com.valvito.xzcitycard.module.buscode.view;

import com.valvito.xzcitycard.net.bean.AlipayContract;
import com.valvito.xzcitycard.net.bean.CancelAlipayBean;
import com.valvito.xzcitycard.net.bean.QueryPayStatus;
import com.valvito.xzcitycard.net.http.bean.resp.GetBuscodeResp;

public interface IChoosePayView {
    void openAlipaySuccess(AlipayContract alipayResp);
    void openAlipayFail(String msg);
    void cancelAlipaySuccess(CancelAlipayBean bean);
    void queryPayStatusSuccess(QueryPayStatus queryPayStatus);
    void showQRcodeSuccess(GetBuscodeResp buscodeResp);
}
