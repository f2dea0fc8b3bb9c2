/*
 * Connects a dinghall view to its model. The constructor builds a DingHallModel whose listener
 * relays success and failure straight to the view, and encryptMobile only delegates to that model.
 */
package com.valvito.xzcitycard.module.dinghall.presenter;

import com.valvito.xzcitycard.module.dinghall.model.DingHallModel;
import com.valvito.xzcitycard.module.dinghall.model.IDingHallModel;
import com.valvito.xzcitycard.module.dinghall.view.IDingHallView;
import com.valvito.xzcitycard.net.http.bean.resp.EncryptMobileResp;

public class DingHallPresenter implements IDingHallPresenter {
    private IDingHallModel iDingHallModel;

    public DingHallPresenter(final IDingHallView iDingHallView) {
        // The anonymous listener captures the final view parameter, so the presenter keeps no view
        // field of its own.
        this.iDingHallModel = new DingHallModel(new DingHallModel.ApiListener() {
            @Override
            public void onEncryptMobileSuc(EncryptMobileResp resp) {
                iDingHallView.onEncryptMobileSuc(resp);
            }

            @Override
            public void onEncryptMobileFail(String errCode) {
                iDingHallView.onEncryptMobileFail(errCode);
            }
        });
    }

    @Override
    public void encryptMobile() {
        iDingHallModel.encryptMobile();
    }
}
