/*
 * Loads one page of QR orders from the network source and hands its row list to the view through
 * onSetData. On a thrown error the view receives an empty list instead. Either way the view learns
 * the load has ended through the same callback.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.reqbean.QrOrdersReq;
import com.valvito.xzcitycard.bean.resbean.BaseRes;
import com.valvito.xzcitycard.bean.resbean.BaseRes2;
import com.valvito.xzcitycard.bean.resbean.QrOrderRes;
import com.valvito.xzcitycard.mvpview.QrOrdersMvpView;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

public class QrOrdersPresenter extends BasePresenter<QrOrdersMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public QrOrdersPresenter() {
    }

    /**
     * page and rows are forwarded unchanged to getQrOrders. No loading dialog is shown for this
     * request.
     */
    public void obtainCodeImage(QrOrdersReq qrOrdersReq, int page, int rows) {
        mNetworkDateSource.getQrOrders(qrOrdersReq, page, rows, new Action1<BaseRes<BaseRes2<List<QrOrderRes>>>>() {
            @Override
            public void call(BaseRes<BaseRes2<List<QrOrderRes>>> response) {
                // Unwraps two levels, BaseRes and then BaseRes2, to reach the rows of the
                // requested page.
                getMvpView().onSetData(response.getReturnValue().getRows());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getMvpView().onSetData(new ArrayList<QrOrderRes>());
            }
        });

    }


}
