/*
 * Connects the splash view to SplashModel. The constructor builds the model with a listener that
 * forwards each model callback unchanged to the view, and the two public methods delegate straight
 * to the model. Each new presenter creates its own model and listener.
 */
package com.valvito.xzcitycard.module.splash.presenter;

import com.valvito.xzcitycard.module.splash.model.ISplashModel;
import com.valvito.xzcitycard.module.splash.model.SplashModel;
import com.valvito.xzcitycard.module.splash.view.ISplashView;
import com.valvito.xzcitycard.net.http.bean.resp.SplashAdResp;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;

public class SplashPresenter implements ISplashPresenter {
    private ISplashModel iSplashModel;
    public SplashPresenter(ISplashView iSplashView){
        // The anonymous listener captures the view, so the view stays reachable while a pending
        // request holds the listener.
        iSplashModel=new SplashModel(new SplashModel.ISplashApiListener() {
            @Override
            public void getAccessTokenSuc(TokenResp tokenResp) {
                iSplashView.getNgAccessTokenSuc(tokenResp);
            }
            @Override
            public void getAccessTokenFail(String errorMsg) {
                iSplashView.getNgAccessTokenFail(errorMsg);
            }
            @Override
            public void onDownloadPicSuc(SplashAdResp adResp) {
                iSplashView.onDownloadPicSuc(adResp);
            }
        });
    }
    @Override
    public void getAccessToken(String refreshToken) {
        iSplashModel.getAccessToken(refreshToken);
    }

    @Override
    public void getSplashAd() {
        iSplashModel.getLaunchPage();
    }
}
