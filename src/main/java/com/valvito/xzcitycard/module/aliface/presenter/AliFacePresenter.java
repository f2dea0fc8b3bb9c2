/*
 * Connects the face-recognition screen to its model in both directions. The screen's two requests
 * go straight to the model. The model's four results come back through one listener, which is made
 * in the constructor and hands each result to the view unchanged. The presenter keeps no state of
 * its own, so any ordering or retry rules belong to the model and the view.
 */
package com.valvito.xzcitycard.module.aliface.presenter;

import com.valvito.xzcitycard.module.aliface.model.AliFaceModel;
import com.valvito.xzcitycard.module.aliface.model.IAliFaceModel;
import com.valvito.xzcitycard.module.aliface.view.IAliFaceView;
import com.valvito.xzcitycard.net.http.bean.resp.CreateCBHBCardResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetCertifyIDResp;

/** 把模型的回调一一转给界面 */
public class AliFacePresenter implements IAliFacePresenter {

    /**
     * Made once in the constructor and never replaced, so every request uses the same model and
     * the same listener.
     */
    private IAliFaceModel iAliFaceModel;

    public AliFacePresenter(final IAliFaceView iAliFaceView) {
        // The view is held only by this anonymous listener, so results reach whichever view was
        // passed to the constructor.
        iAliFaceModel = new AliFaceModel(new AliFaceModel.IApiListener() {
            @Override
            public void onGetCertifyIdSuc(GetCertifyIDResp getCertifyIDResp) {
                iAliFaceView.onGetCertifyIdSuc(getCertifyIDResp);
            }

            @Override
            public void onGetCertifyIdFaceFail(String data) {
                iAliFaceView.onGetCertifyIdFaceFail(data);
            }

            @Override
            public void onCreateCBHBCardSuc(CreateCBHBCardResp createCBHBCardResp) {
                iAliFaceView.onCreateCBHBCardSuc(createCBHBCardResp);
            }

            @Override
            public void onCreateCBHBCardFail(String data) {
                iAliFaceView.onCreateCBHBCardFail(data);
            }
        });
    }

    @Override
    public void getCertifyId(String metaInfo) {
        // Returns at once; the outcome arrives later through onGetCertifyIdSuc or
        // onGetCertifyIdFaceFail on the view.
        iAliFaceModel.getCertifyId(metaInfo);
    }

    @Override
    public void createCBHBCard(String img) {
        // The outcome arrives through onCreateCBHBCardSuc or onCreateCBHBCardFail on the view.
        iAliFaceModel.createCBHBCard(img);
    }
}
