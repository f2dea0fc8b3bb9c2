/*
 * Connects an IHshView to an HshModel: the constructor wraps the view in a model listener, and
 * that listener forwards each of the model's four results to the matching view callback. The four
 * results are authorization success or failure and status-query success or failure. The two
 * presenter methods only start the model's requests, so results reach the view solely through that
 * listener.
 */
package com.valvito.xzcitycard.module.hsh.presenter;

import com.valvito.xzcitycard.module.hsh.model.HshModel;
import com.valvito.xzcitycard.module.hsh.model.IHshModel;
import com.valvito.xzcitycard.module.hsh.view.IHshView;
import com.valvito.xzcitycard.net.http.bean.resp.AuthorizeResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

public class HshPresenter implements IHshPresenter {

    /**
     * Created once in the constructor and never replaced; both requests go through it.
     */
    private IHshModel iHshModel;

    public HshPresenter(final IHshView iHshView) {
        iHshModel = new HshModel(new HshModel.ApiListener() {
            @Override
            public void onAuthorizeSuc(AuthorizeResp resp) {
                iHshView.onHshAuthorizeSuc(resp);
            }

            @Override
            public void onAuthorizeFail(String msg) {
                iHshView.onHshAuthorizeFail(msg);
            }

            @Override
            public void onQueryIsAuthorizeSuc(RespBase self) {
                iHshView.onQueryIsHshAuthorizeSuc(self);
            }

            @Override
            public void onQueryIsAuthorizeFail(String msg) {
                iHshView.onQueryIsHshAuthorizeFail(msg);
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
