/*
 * Success and failure callbacks for the two face requests; each success carries a response bean
 * and each failure carries only a message.
 */
package com.valvito.xzcitycard.module.aliface.view;

import com.valvito.xzcitycard.net.http.bean.resp.CreateCBHBCardResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetCertifyIDResp;

/** 阿里云人脸识别、申请电子卡的界面回调 */
public interface IAliFaceView {
    void onGetCertifyIdSuc(GetCertifyIDResp getCertifyIDResp);

    /**
     * The message comes from the model through the presenter and is not changed on the way.
     */
    void onGetCertifyIdFaceFail(String errMsg);

    void onCreateCBHBCardSuc(CreateCBHBCardResp createCBHBCardResp);

    void onCreateCBHBCardFail(String errMsg);
}
