/*
 * Shows the bound city card's number, its account balance, its e-card balance and a transaction
 * list. onViewCreated reads the card number and fires three presenter requests; each result
 * arrives in its own callback, which writes one view. Balances arrive as whole-number strings
 * formatted by PubUtils.decimalFormatPrice, and an empty string shows as 0.00元. List rows are
 * single transactions or summary rows, chosen by each item's type.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.ECardBalance;
import com.valvito.xzcitycard.bean.resbean.QueryExclusiveBalanceDetailSubListResponse;
import com.valvito.xzcitycard.bean.resbean.QueryExclusiveBalanceSubResponse;
import com.valvito.xzcitycard.mvppresenter.ECardBalancePresenter;
import com.valvito.xzcitycard.mvppresenter.ServiceAccountPresenter;
import com.valvito.xzcitycard.mvpview.ECardBalanceMvpView;
import com.valvito.xzcitycard.mvpview.ServiceAccountMvpView;
import com.valvito.xzcitycard.utils.CommonUtils;
import com.valvito.xzcitycard.utils.PubUtils;

import java.util.List;

import javax.inject.Inject;

public class ServiceAccountFragment extends BaseFragment implements OnFragmentRefresh, ServiceAccountMvpView, ECardBalanceMvpView{
    @Bind(R.id.tv_cardnum)
    TextView tv_cardnum;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.tv_e_balance)
    TextView tv_e_balance;
    @Bind(R.id.lv_consume)
    ListView lv_consume;

    @Inject
    ServiceAccountPresenter mServiceAccountPresenter;
    @Inject
    ECardBalancePresenter eCardBalancePresenter;
    /**
     * Picks the wording for type "1" rows: "1" gives the trade unit with 消费成功, "2" gives the
     * recharge text; nothing shown here changes it.
     */
    private String mTradeType = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_balance, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once per view creation; the same number feeds all three requests.
        String cityCardNo = CommonUtils.bindCardCheck(getContext());

        tv_cardnum.setText(cityCardNo);

        mServiceAccountPresenter.gainAcccountBalanceData(cityCardNo);

        // Asks for the detail list with the literal "1", the same value mTradeType holds.
        mServiceAccountPresenter.gainAccountExclusiveBalanceDetail("1", cityCardNo);

        eCardBalancePresenter.getECardBalances(cityCardNo);
    }

    @Override
    protected CharSequence getTopTitle() {
        return "";
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mServiceAccountPresenter, eCardBalancePresenter};
    }

    /**
     * Does nothing; data loads only in onViewCreated.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onAcccountBalanceData(QueryExclusiveBalanceSubResponse queryExclusiveBalanceSubResponse) {
        // A null response leaves the label unchanged. "" shows 0.00元; any other value must parse
        // as a long, or Long.valueOf throws NumberFormatException.
        if(queryExclusiveBalanceSubResponse != null){
            String acctBalance = queryExclusiveBalanceSubResponse.getAcctBalance();
            if("".equals(acctBalance)){
                tv_balance.setText("0.00元");
            }else {
                Long cardBalanceLong = Long.valueOf(acctBalance);
                String strMoney = PubUtils.decimalFormatPrice(cardBalanceLong);
                tv_balance.setText(strMoney + "元");
            }
        }

    }

    @Override
    public void onSuccess(List<ECardBalance> eCardBalances) {
        // Only the first e-card entry is shown; a null or empty list leaves the label unchanged.
        if(eCardBalances != null && !eCardBalances.isEmpty()){
            ECardBalance eCardBalance = eCardBalances.get(0);
            String acctBalance = eCardBalance.getReturnValue().getCardBalance();
            if("".equals(acctBalance)){
                tv_e_balance.setText("0.00元");
            }else {
                Long cardBalanceLong = Long.valueOf(acctBalance);
                String strMoney = PubUtils.decimalFormatPrice(cardBalanceLong);
                tv_e_balance.setText(strMoney + "元");
            }
        }
    }

    /**
     * Failures are ignored, so tv_e_balance keeps its previous text.
     */
    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onAccountExclusiveBalanceDetail(List<QueryExclusiveBalanceDetailSubListResponse> datas) {
        // Each call replaces the adapter with a new one over datas; each row is filled from the
        // item at its position.
        lv_consume.setAdapter(new HelperAdapter<QueryExclusiveBalanceDetailSubListResponse>(getContext(),R.layout.item_consumeandrecharge,datas) {
            @Override
            protected void inflateViewData(ViewHolder viewHolder, int position) {
                QueryExclusiveBalanceDetailSubListResponse detail = datas.get(position);
                // The long amount goes through the same formatter as the balances and is shown
                // with 元 appended.
                long tradeMoney = detail.getTradeMoney();
                String strMoney = PubUtils.decimalFormatPrice(tradeMoney);
                String type = detail.getType();
                // Type "1" shows the detail layout and hides the summary; type "2" does the
                // opposite; rows of any other type set no view.
                if ("1".equals(type)) {
                    RelativeLayout rl_sum = (RelativeLayout) viewHolder.getView(R.id.rl_sum);
                    rl_sum.setVisibility(View.GONE);
                    RelativeLayout rl_detail = (RelativeLayout) viewHolder.getView(R.id.rl_detail);
                    rl_detail.setVisibility(View.VISIBLE);
                    if("2".equals(mTradeType)) {
                        viewHolder.setTextView(R.id.tv_itemname,"充值" + strMoney + "元市民卡");
                        viewHolder.setTextView(R.id.tv_itemresult, "充值成功");
                    }else if("1".equals(mTradeType)) {
                        viewHolder.setTextView(R.id.tv_itemname,detail.getTradeUnit()+ strMoney + "元");
                        viewHolder.setTextView(R.id.tv_itemresult, "消费成功");
                    }
                    viewHolder.setTextView(R.id.tv_datetime,detail.getShowDataTime());
                    viewHolder.setTextView(R.id.tv_money,strMoney + "元");
                } else if ("2".equals(type)) {
                    RelativeLayout rl_detail = (RelativeLayout) viewHolder.getView(R.id.rl_detail);
                    rl_detail.setVisibility(View.GONE);
                    RelativeLayout rl_sum = (RelativeLayout) viewHolder.getView(R.id.rl_sum);
                    rl_sum.setVisibility(View.VISIBLE);
                    // Summary rows show the item's date text in tv_month and its amount in
                    // tv_summoney.
                    viewHolder.setTextView(R.id.tv_month,detail.getShowDataTime());
                    viewHolder.setTextView(R.id.tv_summoney,strMoney + "元");
                }
            }

        });
    }
}
