/*
 * Connects the view to the amount model. It builds the model with a listener that forwards each
 * success or failure straight to the view, and passes queries through unchanged.
 */
package com.valvito.xzcitycard.module.service.presenter;

import com.valvito.xzcitycard.module.service.model.IMoreServiceModel;
import com.valvito.xzcitycard.module.service.model.MoreSeviceModel;
import com.valvito.xzcitycard.module.service.view.IMoreServiceView;
import com.valvito.xzcitycard.net.http.bean.resp.AmountQueryResp;

public class MoreServicePresenter implements IMoreServicePresenter {

    private IMoreServiceModel iMoreServiceModel;

    public MoreServicePresenter(IMoreServiceView view){
        // The listener captures the constructor's view, so every callback reaches that same view
        // for as long as the presenter lives.
        iMoreServiceModel = new MoreSeviceModel(new MoreSeviceModel.ApiListener() {
            @Override
            public void onQueryAmountSuc(int position, AmountQueryResp resp) {
                view.onQueryAmountSuc(position, resp);
            }

            @Override
            public void onQueryAmountFail(String msg) {
                view.onQueryAmountFail(msg);
            }
        });
    }

    @Override
    public void queryAmount(int position, int channel) {
        iMoreServiceModel.queryAmount(position, channel);
    }
}
