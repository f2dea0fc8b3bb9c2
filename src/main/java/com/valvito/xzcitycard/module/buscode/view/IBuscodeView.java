/*
 * Callbacks a bus-code screen implements so the presenter it is given to can report results, such
 * as BuscodeFragment passing itself to BuscodePresenter. Most requests come in success and failure
 * pairs carrying a response bean or an error string.
 */
package com.valvito.xzcitycard.module.buscode.view;

import com.valvito.xzcitycard.net.bean.AccountStatusBean;
import com.valvito.xzcitycard.net.bean.AlipayContract;
import com.valvito.xzcitycard.net.bean.QRcodeBean;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.bean.QueryPayStatus;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.net.http.bean.resp.GetBuscodeResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetMyAmountResp;
import com.valvito.xzcitycard.net.http.bean.resp.RideCodeServiceStateResp;

import java.util.List;

public interface IBuscodeView {
    void onQueryCardInfo(QueryCardInfo queryCardInfo);
    /**
     * BuscodeFragment reads the reply code itself, so non-zero codes also arrive through this
     * method.
     */
    void onReqBuscodeSuc(GetBuscodeResp getBuscodeResp);
    void onReqBuscodeFail(String error);
    void onReqBuscodeServiceStateSuc(RideCodeServiceStateResp resp);
    void onReqBuscodeServiceStateFail(String error);
    void onGetMyAmountSuc(GetMyAmountResp resp);
    void onGetMyAmountFail(String error);
    void onAlipayContractSuccess(AlipayContract contract);
    void onShowQRcodeSuccess(QRcodeBean qRcodeBean);
    void onGetAccountStatusSuccess(AccountStatusBean statusBean);
    void onGetAccountStatusFail(String error);
    void onShowQRcodeFail(String error);
    /**
     * Receives the banner list that BuscodeFragment turns into its top banner.
     */
    void getCardBannerSuc(String msg, List<ContentBean> entity);
    void getTopBannerErr(String info);
    void onPickCacheBuscodeCompleted(String error);
    void showTopBanner(List<ContentBean> list);
    void queryNoSecretStatusSuccess(QueryPayStatus status);
}
