/*
 * Queries the transaction record tied to an identity document number and hands the result to the
 * CityCardApplyMvpView. gainQueryTransactionData shows the view's loading dialog, sends a
 * QueryTransactionRequest through NetworkDateSource, and closes the dialog in each of its three
 * callbacks. Only the success callback passes data on.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.reqbean.QueryTransactionRequest;
import com.valvito.xzcitycard.bean.resbean.BaseRes;
import com.valvito.xzcitycard.bean.resbean.QueryTransactionSubResponse;
import com.valvito.xzcitycard.mvpview.CityCardApplyMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

public class CityCardApplyPresenter extends BasePresenter<CityCardApplyMvpView> {

    /**
     * Holds whatever NetworkDateSource.getInstance() returns when the presenter is built. Dagger
     * does not inject it.
     */
    private NetworkDateSource mNetworkDateSource;

    @Inject
    public CityCardApplyPresenter() {
        this.mNetworkDateSource = NetworkDateSource.getInstance();
    }

    public void gainQueryTransactionData(String idCardNo) {
        QueryTransactionRequest request = new QueryTransactionRequest();
        // The caller's document number becomes the paper number. The type code is fixed to "00" on
        // every call, so the caller cannot choose another document type.
        request.setPaperNo(idCardNo);
        request.setPaperTypeCode("00");

        getMvpView().showLoadingDialog();
        // Only onOk passes response.getReturnValue() to the view. After a failed response or a
        // thrown error, the view gets no data callback, and only its dialog is dismissed.
        mNetworkDateSource.queryTransaction(request, new SubscribeResult<BaseRes<QueryTransactionSubResponse>>() {
            @Override
            protected void onOk(BaseRes<QueryTransactionSubResponse> response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onGainQueryTransactionData(response.getReturnValue());
            }

            @Override
            protected void onFailure(BaseRes<QueryTransactionSubResponse> response) {
                getMvpView().dismissLoadingDialog();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        });
    }
}
