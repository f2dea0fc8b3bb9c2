/*
 * Connects the account-binding view to AccBindModel for linking and unlinking Weixin and Alipay
 * accounts and for reading the current binding state. Each public method forwards straight to the
 * model, and the model answers through the anonymous listener built in the constructor, which
 * relays every success and failure one-to-one to the view passed in. No result is changed or
 * filtered on the way, so the view receives exactly what the model reports.
 */
package com.valvito.xzcitycard.module.setting.presenter;

import com.valvito.xzcitycard.module.account.login.model.IPwdLoginModel;
import com.valvito.xzcitycard.module.setting.model.AccBindModel;
import com.valvito.xzcitycard.module.setting.model.IAccBindModel;
import com.valvito.xzcitycard.module.setting.view.IAccBindView;
import com.valvito.xzcitycard.net.http.bean.AlipayLoginBean;
import com.valvito.xzcitycard.net.http.bean.resp.AccBindStatusResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetAlipayAuthResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.ThirdPartyLoginResp;

public class AccBindPresenter implements IAccBindPresenter {

    private IPwdLoginModel iLoginModel;
    private IAccBindModel iAccBindModel;

    public AccBindPresenter(IAccBindView iAccBindView) {

        // The view is captured by this listener rather than stored in a field, so it stays
        // referenced for as long as the model keeps the listener.
        iAccBindModel = new AccBindModel(new AccBindModel.AccBindApiListener() {

            @Override
            public void onQueryBindStatusSuc(AccBindStatusResp accBindStatusResp) {
                iAccBindView.onQueryBindStatusSuc(accBindStatusResp);

            }

            @Override
            public void onQueryBindStatusFail(String errorMsg) {
                iAccBindView.onQueryBindStatusFail(errorMsg);
            }

            @Override
            public void onBindWeixinSuc(RespBase baseResp) {
                iAccBindView.onBindWeixinSuc(baseResp);

            }

            @Override
            public void onBindWeixinFail(String errorMsg) {
                iAccBindView.onBindWeixinFail(errorMsg);

            }

            // Alipay binding reports a ThirdPartyLoginResp, while the Weixin bind and both unbinds
            // report a plain RespBase.
            @Override
            public void onBindAlipaySuc(ThirdPartyLoginResp thirdPartyLoginResp) {
                iAccBindView.onBindAlipaySuc(thirdPartyLoginResp);

            }

            @Override
            public void onBindAlipayFail(String errorMsg) {
                iAccBindView.onBindAlipayFail(errorMsg);

            }

            @Override
            public void onUnbindWeixinSuc(RespBase baseResp) {
                iAccBindView.onUnbindWeixinSuc(baseResp);

            }

            @Override
            public void onUnbindWeixinFail(String errorMsg) {
                iAccBindView.onUnbindWeixinFail(errorMsg);

            }

            @Override
            public void onUnbindAlipaySuc(RespBase baseResp) {
                iAccBindView.onUnbindAlipaySuc(baseResp);

            }

            @Override
            public void onUnbindAlipayFail(String errorMsg) {
                iAccBindView.onUnbindAlipayFail(errorMsg);
            }

            @Override
            public void onGetAlipayAuthInfoSuc(GetAlipayAuthResp resp) {
                iAccBindView.onGetAlipayAuthInfoSuc(resp);
            }

            @Override
            public void onGetAlipayAuthInfoFail(String errorMsg) {
                iAccBindView.onGetAlipayAuthInfoFail(errorMsg);
            }
        });
    }


    /**
     * The result arrives later through onQueryBindStatusSuc or onQueryBindStatusFail, not as a
     * return value.
     */
    @Override
    public void queryBindStatus() {
        iAccBindModel.queryBindStatus();
    }

    @Override
    public void bindWeixin(String code) {

        iAccBindModel.bindWeixin(code);
    }

    /**
     * Takes the Alipay login result prepared by the caller; nothing here checks it before it
     * reaches the model.
     */
    @Override
    public void bindAlipay(AlipayLoginBean alipayLoginInfo) {

        iAccBindModel.bindAlipay(alipayLoginInfo);
    }

    @Override
    public void unbindWeixin() {

        iAccBindModel.unbindWeixin();
    }

    @Override
    public void unbindAlipay() {

        iAccBindModel.unbindAlipay();
    }

    @Override
    public void getAlipayAuthInfo() {
        iAccBindModel.getAlipayAuthInfo();
    }
}
