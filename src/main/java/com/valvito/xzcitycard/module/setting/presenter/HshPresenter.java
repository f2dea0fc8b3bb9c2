/*
 * Connects an IHshView to a new HshModel. Both request methods pass straight to the model, and an
 * anonymous ApiListener forwards each of the model's four results unchanged to the matching view
 * method. The view is referenced only by that listener, so it stays reachable as long as the model
 * does.
 */
package com.valvito.xzcitycard.module.setting.presenter;

import com.valvito.xzcitycard.module.setting.model.HshModel;
import com.valvito.xzcitycard.module.setting.model.IHshModel;
import com.valvito.xzcitycard.module.setting.view.IHshView;
import com.valvito.xzcitycard.net.http.bean.resp.AuthorizeResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

public class HshPresenter implements IHshPresenter {

    /**
     * Only an HshModel is ever assigned here, and only in the constructor.
     */
    private IHshModel iHshModel;

    public HshPresenter(IHshView iHshView) {
        // The anonymous listener captures iHshView, which is effectively final, so the anonymous
        // class may use it.
        iHshModel = new HshModel(new HshModel.ApiListener() {
            @Override
            public void onAuthorizeSuc(AuthorizeResp authorizeResp) {
                iHshView.onHshAuthorizeSuc(authorizeResp);
            }

            @Override
            public void onAuthorizeFail(String errorMsg) {
                iHshView.onHshAuthorizeFail(errorMsg);
            }

            @Override
            public void onQueryIsAuthorizeSuc(RespBase respBase) {
                iHshView.onQueryIsHshAuthorizeSuc(respBase);
            }

            @Override
            public void onQueryIsAuthorizeFail(String errorMsg) {
                iHshView.onQueryIsHshAuthorizeFail(errorMsg);
            }
        });
    }

    @Override
    public void authorize() {
        iHshModel.authorize();
    }

    @Override
    public void queryIsAuthorize() {
        iHshModel.queryIsAuthorize();
    }
}
