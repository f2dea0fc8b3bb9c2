/*
 * Presenter for a service-account screen that queries an account's balance and its transaction
 * detail through the NetworkDateSource singleton. Both requests are built here from the card
 * number and use the same account type code. The balance query runs silently, while the detail
 * query shows the loading dialog and closes it on each outcome. Before the view receives the
 * detail records, DataHandlerUtil.exclusiveBalanceDetailitem2Sum post-processes them.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.reqbean.QueryExclusiveBalanceDetailRequest;
import com.valvito.xzcitycard.bean.reqbean.QueryExclusiveBalanceRequest;
import com.valvito.xzcitycard.bean.resbean.BaseRes;
import com.valvito.xzcitycard.bean.resbean.QueryExclusiveBalanceDetailSubListResponse;
import com.valvito.xzcitycard.bean.resbean.QueryExclusiveBalanceDetailSubResponse;
import com.valvito.xzcitycard.bean.resbean.QueryExclusiveBalanceSubResponse;
import com.valvito.xzcitycard.mvpview.ServiceAccountMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;
import com.valvito.xzcitycard.utils.DataHandlerUtil;
import com.valvito.xzcitycard.utils.DateUtils;

import java.util.List;

import javax.inject.Inject;

public class ServiceAccountPresenter extends BasePresenter<ServiceAccountMvpView> {
    private NetworkDateSource mNetworkDateSource;

    @Inject
    public ServiceAccountPresenter() {
        this.mNetworkDateSource = NetworkDateSource.getInstance();
    }


    /**
     * Fetches the balance without showing a loading dialog. The unwrapped return value, possibly
     * null, goes straight to onAcccountBalanceData. onFailure is not overridden, so a server-side
     * failure goes to SubscribeResult's own handling. A thrown error reaches the empty onCall
     * below and the view hears nothing.
     */
    public void gainAcccountBalanceData(String cardNo) {
        QueryExclusiveBalanceRequest request = new QueryExclusiveBalanceRequest();
        request.setCardNo(cardNo);
        // Must match the account type set in gainAccountExclusiveBalanceDetail so both queries
        // target the same account.
        request.setAcctType("0001");
        mNetworkDateSource.queryExclusiveBalance(request, new SubscribeResult<BaseRes<QueryExclusiveBalanceSubResponse>>() {

            @Override
            protected void onOk(BaseRes<QueryExclusiveBalanceSubResponse> response) {
                QueryExclusiveBalanceSubResponse accountBalance = response.getReturnValue();
                getMvpView().onAcccountBalanceData(accountBalance);
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
            }
        });

    }

    /**
     * The date range comes from DateUtils at call time, so repeated calls can span different
     * windows. The record count is fixed, so at most that many records are requested per call.
     * tradeType is passed through unchanged as the filter.
     */
    public void gainAccountExclusiveBalanceDetail(String tradeType, String cardNo) {
        QueryExclusiveBalanceDetailRequest request = new QueryExclusiveBalanceDetailRequest();

        request.setAcctType("0001");
        //开始时间
        request.setBeginDate(DateUtils.getAccountQueryStartData());
        //结束时间
        request.setEndDate(DateUtils.getAccountQueryEndData());
        // 查询笔数
        request.setRecordCount("100");
        //交易类型
        request.setTradeType(tradeType);

        request.setCardNo(cardNo);

        // Shown before the request starts; each of the three callbacks below closes it.
        getMvpView().showLoadingDialog();

        mNetworkDateSource.queryExclusiveBalanceDetail(request, new SubscribeResult<BaseRes<QueryExclusiveBalanceDetailSubResponse>>() {

            @Override
            protected void onOk(BaseRes<QueryExclusiveBalanceDetailSubResponse> response) {
                getMvpView().dismissLoadingDialog();
                QueryExclusiveBalanceDetailSubResponse accoutRecords = response.getReturnValue();
                // When the return value is null the dialog is already closed but
                // onAccountExclusiveBalanceDetail is not called, so the view keeps its previous
                // records.
                if (accoutRecords != null) {
                    List<QueryExclusiveBalanceDetailSubListResponse> HMList = accoutRecords.getQueryExclusiveBalanceDetailSubListResponse();
                    // The raw sub-list is handed to exclusiveBalanceDetailitem2Sum, and the view
                    // receives that method's result rather than the server list.
                    List<QueryExclusiveBalanceDetailSubListResponse> retVals = DataHandlerUtil.exclusiveBalanceDetailitem2Sum(HMList);
                    getMvpView().onAccountExclusiveBalanceDetail(retVals);
                }

            }

            @Override
            protected void onFailure(BaseRes<QueryExclusiveBalanceDetailSubResponse> response) {
                // Calls the base handling before closing the dialog, unlike the other presenters,
                // which only close it.
                super.onFailure(response);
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
