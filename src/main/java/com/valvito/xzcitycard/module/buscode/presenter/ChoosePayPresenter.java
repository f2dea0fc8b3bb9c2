/*
 * Connects a payment-choice view to a ChoosePayModel. Its four request methods pass their calls
 * straight to the model, and the model's PayCallback passes each result unchanged to the view
 * given in the constructor. The presenter keeps no state apart from the model reference.
 */
package com.valvito.xzcitycard.module.buscode.presenter;

import com.valvito.xzcitycard.module.buscode.model.ChoosePayModel;
import com.valvito.xzcitycard.module.buscode.view.IChoosePayView;
import com.valvito.xzcitycard.net.bean.AlipayContract;
import com.valvito.xzcitycard.net.bean.CancelAlipayBean;
import com.valvito.xzcitycard.net.bean.QueryPayStatus;
import com.valvito.xzcitycard.net.http.bean.resp.GetBuscodeResp;

public class ChoosePayPresenter implements IChoosePayPresenter {

    private ChoosePayModel choosePayModel;

    public ChoosePayPresenter(final IChoosePayView choosePayView) {

        // Only the open-Alipay request has a failure callback. The QR code, status and cancel
        // requests report success only.
        this.choosePayModel = new ChoosePayModel(new ChoosePayModel.PayCallback() {
            @Override
            public void openAlipaySuccess(AlipayContract result) {
                choosePayView.openAlipaySuccess(result);
            }

            @Override
            public void openAlipayFail(String type) {
                choosePayView.openAlipayFail(type);
            }

            @Override
            public void showQRcodeSuccess(GetBuscodeResp result) {
                choosePayView.showQRcodeSuccess(result);
            }

            @Override
            public void queryNoSecretStatus(QueryPayStatus result) {
                // The model's queryNoSecretStatus result is passed to the view's
                // queryPayStatusSuccess.
                choosePayView.queryPayStatusSuccess(result);
            }

            @Override
            public void cancelAliapySuccess(CancelAlipayBean result) {
                // The model's cancelAliapySuccess callback calls the view's cancelAlipaySuccess.
                choosePayView.cancelAlipaySuccess(result);
            }
        });
    }

    @Override
    public void getAlipayData() {
        choosePayModel.getAlipay();
    }

    @Override
    public void showQRcode(int accountId) {
        // The result returns through showQRcodeSuccess as a GetBuscodeResp.
        choosePayModel.showQRcode(accountId);
    }

    @Override
    public void queryNoSecretStatus() {
        choosePayModel.queryNoSecretStatus();
    }

    @Override
    public void cancelAlipay() {
        choosePayModel.cancelAlipay();
    }
}
