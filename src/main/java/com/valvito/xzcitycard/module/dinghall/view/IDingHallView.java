/*
 * Callbacks a view implements to receive the encrypt-mobile reply or its error code.
 */
package com.valvito.xzcitycard.module.dinghall.view;

import com.valvito.xzcitycard.net.http.bean.resp.EncryptMobileResp;

public interface IDingHallView {
    void onEncryptMobileSuc(EncryptMobileResp resp);
    void onEncryptMobileFail(String errCode);
}
