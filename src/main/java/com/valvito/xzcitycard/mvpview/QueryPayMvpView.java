/*
 * Payment code callbacks: raw image bytes for the code picture, and a QrContentBean from the
 * content query.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.QrContentBean;

public interface QueryPayMvpView extends MvpView {

    void onCodeImageData(byte[] imageBytes);

    void onQueryQrContent(QrContentBean qrContentBean);

}
