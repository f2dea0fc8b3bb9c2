/*
 * Single callback that hands the view the list of QR order records to display.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.resbean.QrOrderRes;

import java.util.List;

public interface QrOrdersMvpView extends MvpView {

    void onSetData(List<QrOrderRes> list);
}
