/*
 * Runs two independent loads for the payment-code screen, each wrapped in the view's loading
 * dialog. obtainCodeImage downloads an image from a URL and passes its raw bytes to the view.
 * queryQrContent fetches a QrContentBean. In both, any failure reaches the view as a null
 * argument, so the view's callbacks must handle null.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.QrContentBean;
import com.valvito.xzcitycard.mvpview.QueryPayMvpView;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import javax.inject.Inject;

import rx.functions.Action1;

public class QueryPayPresenter extends BasePresenter<QueryPayMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public QueryPayPresenter() {
    }

    public void obtainCodeImage(String url) {
        getMvpView().showLoadingDialog();
        mNetworkDateSource.downloadPicFromNet(url, new Action1<ResponseBody>() {
            @Override
            public void call(ResponseBody responseBody) {
                // The dialog is hidden before the body is read.
                getMvpView().dismissLoadingDialog();
                // bytes() reads the whole body into memory. If reading fails, the IOException is
                // caught and the view receives null, the same signal as a network error.
                try {
                    getMvpView().onCodeImageData(responseBody.bytes());
                } catch (IOException e) {
                    e.printStackTrace();
                    getMvpView().onCodeImageData(null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onCodeImageData(null);
            }
        });
    }

    public void queryQrContent(){
        getMvpView().showLoadingDialog();
        mNetworkDateSource.queryQrContent(new Action1<QrContentBean>() {
            @Override
            public void call(QrContentBean qrContentBean) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onQueryQrContent(qrContentBean);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
                // null here means the query failed. On success the bean is passed on as received.
                getMvpView().onQueryQrContent(null);
            }
        });
    }

}
