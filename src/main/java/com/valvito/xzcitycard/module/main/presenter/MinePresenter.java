/*
 * Serves the account screen by wiring three models to IMineView in the constructor. MineModel
 * handles the profile, real-name status and the two cancel requests; BuscodeModel handles the
 * balance and bus-code state; SettingModel handles the cache size. Each public method starts one
 * model call, and answers come back through those listeners. Only the MineModel callbacks and the
 * BuscodeModel amount pair forward anything to the view; the other bus-code callbacks and all
 * setting callbacks have empty bodies.
 */
package com.valvito.xzcitycard.module.main.presenter;

import com.valvito.xzcitycard.module.buscode.model.BuscodeModel;
import com.valvito.xzcitycard.module.buscode.model.IBuscodeModel;
import com.valvito.xzcitycard.module.main.model.IMineModel;
import com.valvito.xzcitycard.module.main.model.MineModel;
import com.valvito.xzcitycard.module.main.view.IMineView;
import com.valvito.xzcitycard.module.setting.model.ISettingModel;
import com.valvito.xzcitycard.module.setting.model.SettingModel;
import com.valvito.xzcitycard.net.bean.AccountStatusBean;
import com.valvito.xzcitycard.net.bean.AlipayContract;
import com.valvito.xzcitycard.net.bean.QRcodeBean;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.bean.QueryPayStatus;
import com.valvito.xzcitycard.net.http.bean.resp.GetBuscodeResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetMyAmountResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.RideCodeServiceStateResp;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoResp;
import com.valvito.xzcitycard.net.http.bean.resp.WhetherAuthenticateResp;

public class MinePresenter implements IMinePresenter{
    /**
     * All three models are built once in the constructor and used for the presenter's lifetime,
     * and each is given a listener that captures iMineView.
     */
    private IMineModel iMineModel;
    private IBuscodeModel iBuscodeModel;
    private ISettingModel iSettingModel;

    public MinePresenter(IMineView iMineView) {
        // Every callback here forwards one-to-one, so success still reaches the view for
        // token-expired replies after MineModel has already posted the logout event and cleared
        // account data.
        iMineModel = new MineModel(new MineModel.ApiListener() {
            @Override
            public void onGetUserInfoSuc(UserInfoResp resp) {
                iMineView.getUserInfoSuc(resp);
            }

            @Override
            public void onGetUserInfoFail(String err) {
                iMineView.getUserInfoFail(err);
            }

            @Override
            public void onReqWhetherAuthenticateSuc(WhetherAuthenticateResp resp) {
                iMineView.onReqWhetherAuthenticateSuc(resp);
            }

            @Override
            public void onReqWhetherAuthenticateFail(String err) {
                iMineView.onReqWhetherAuthenticateFail(err);
            }

            @Override
            public void onAccountApplyCancelSuc(RespBase resp) {
                iMineView.onAccountApplyCancelSuc(resp);
            }

            @Override
            public void onAccountApplyCancelFail(String err) {
                iMineView.onAccountApplyCancelFail(err);
            }

            @Override
            public void onAccountSafeCancelSuc(RespBase resp) {
                iMineView.onAccountSafeCancelSuc(resp);
            }

            @Override
            public void onAccountSafeCancelFail(String err) {
                iMineView.onAccountSafeCancelFail(err);
            }
        });

        // In this callback set only onGetMyAmountSuc and onGetMyAmountFail reach the view, so the
        // service-state request below passes nothing to it.
        iBuscodeModel = new BuscodeModel(new BuscodeModel.ApiCallback() {
            @Override
            public void onReqBuscodeSuc(GetBuscodeResp getBuscodeResp) {
            }

            @Override
            public void onGetMyAmountSuc(GetMyAmountResp resp) {
                iMineView.onGetMyAmountSuc(resp);
            }

            @Override
            public void onGetMyAmountFail(String err) {
                iMineView.onGetMyAmountFail(err);
            }

            @Override
            public void queryNoSecretStatusSuc(QueryPayStatus payStatus) {

            }

            @Override
            public void onReqBuscodeFail(String err) {

            }

            @Override
            public void showQRcodeFail(String err) {

            }

            @Override
            public void onReqBuscodeServiceStateSuc(RideCodeServiceStateResp resp){

            }

            @Override
            public void onReqBuscodeServiceStateFail(String err){

            }

            @Override
            public void showQRcodeSuc(QRcodeBean qRcodeBean) {

            }

            @Override
            public void onGetAccountStatusSuc(AccountStatusBean accountStatusBean) {

            }

            @Override
            public void onGetAccountStatusFail(String err) {

            }

            @Override
            public void onAlipayContract(AlipayContract contract) {

            }

            @Override
            public void onQueryCardInfo(QueryCardInfo queryCardInfo) {

            }

            @Override
            public void onPickCacheBuscodeCompleted(String url){

            }
        });

        // Every method of this listener is empty, and countCache is the only call this presenter
        // makes on the model.
        iSettingModel = new SettingModel(new SettingModel.LogoutApiListener() {
            @Override
            public void onLogoutSuc(RespBase resp) {

            }

            @Override
            public void onLogoutFail(String err) {

            }

            @Override
            public void onCountCache(String cacheSize) {

            }

            @Override
            public void onClearCacheCompleted() {

            }
        });
    }


    @Override
    public void getUserInfo() {
        iMineModel.getUserInfo();
    }

    /**
     * Passes 2 where MainPresenter passes 0; any reply lands in the empty
     * onReqBuscodeServiceStateSuc or onReqBuscodeServiceStateFail above.
     */
    @Override
    public void reqBuscodeServiceState() {
        //获取是否开通乘车码服务
        iBuscodeModel.reqBuscodeServiceState(2);
    }

    @Override
    public void getMyAmount() {
        // The 0 is passed unchanged, and this is the only bus-code result that the listener
        // forwards to the view.
        iBuscodeModel.getMyAmount(0);
    }

    @Override
    public void whetherAuthenticate() {
        iMineModel.whetherAuthenticate();
    }

    @Override
    public void countCache() {
        // The listener's onCountCache above is empty, so this presenter hands no cache size to the
        // view.
        iSettingModel.countCache();
    }

    @Override
    public void accountApplyCancel() {
        // MineModel sends this request as a GET and accountSafeCancel as a POST; both answer
        // through the forwarding callbacks above.
        iMineModel.accountApplyCancel();
    }

    @Override
    public void accountSafeCancel() {
        iMineModel.accountSafeCancel();
    }
}
