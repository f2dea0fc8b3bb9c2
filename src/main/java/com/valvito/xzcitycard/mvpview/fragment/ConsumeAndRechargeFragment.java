/*
 * Shows a city card's transaction list, either consumption or recharge depending on mTradeType.
 * When the view is created it reads the card number from the global user and asks the presenter
 * for data; the presenter answers through onSuccessConsumeAndRechargeData, which installs a fresh
 * adapter. The injection in onCreateView must run before onViewCreated, because both the first
 * load and onRefresh call the injected presenter. The adapter reads mTradeType each time it fills
 * a row, not once when it is built.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.QueryElectronicWalletBalanceDetailSubListResponse;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.ConsumeAndRechargePresenter;
import com.valvito.xzcitycard.mvpview.ConsumeAndRechargeMvpView;
import com.valvito.xzcitycard.utils.PubUtils;
import com.valvito.xzcitycard.utils.ViewUtils;

import java.util.List;

import javax.inject.Inject;

public class ConsumeAndRechargeFragment extends BaseFragment implements OnFragmentRefresh, ConsumeAndRechargeMvpView {
    @Inject
    ConsumeAndRechargePresenter mPresenter;
    @Bind(R.id.lv_shoping_order_list)
    ListView lvShopingOrderList;
    /**
     * Trade type code sent to the presenter and used to choose row labels: "1" gives consumption
     * wording, "2" gives recharge wording.
     */
    public String mTradeType = "1";
    /**
     * Stays null when the user has no extension or an empty card number, and the presenter is then
     * called with null.
     */
    private String mCityCardNo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection has to happen here, before onViewCreated uses mPresenter.
        getComponent().inject(this);
        return inflater.inflate(R.layout.fragment_shopping_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        User user = GlobalVariables.getInstance().getUser();
        UserExtend userExtend = user.getUserExtend();
        if (userExtend != null) {
            String cityCardNo = userExtend.getCityCardNo();
            if (!TextUtils.isEmpty(cityCardNo)) {
                mCityCardNo = cityCardNo;
            }
        }
        mPresenter.gainConsumeAndRechargeData(mCityCardNo, mTradeType);
    }

    /**
     * Only affects the first request if called before onViewCreated; a later call changes the
     * labels of rows drawn afterwards, but no new data is fetched until onRefresh.
     */
    public void setTradeType(String tradeType) {
        this.mTradeType = tradeType;
    }

    @Override
    protected BasePresenter[] initPresenters() {
        // Holds whatever mPresenter is at call time, so it is only non-null after the injection in
        // onCreateView.
        return new BasePresenter[]{mPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return "";
    }

    @Override
    public void onRefresh() {
        // Repeats the first request with the same card number and the current trade type.
        mPresenter.gainConsumeAndRechargeData(mCityCardNo, mTradeType);
    }

    @Override
    public void onSuccessConsumeAndRechargeData(List<QueryElectronicWalletBalanceDetailSubListResponse> datas) {
        ViewUtils.setEmptyView(lvShopingOrderList, "暂无数据");
        // Each successful response replaces the adapter, so the list shows only the latest result.
        lvShopingOrderList.setAdapter(new HelperAdapter<QueryElectronicWalletBalanceDetailSubListResponse>(getContext(), R.layout.item_consumeandrecharge, datas) {

            @Override
            protected void inflateViewData(ViewHolder viewHolder, int position) {
                QueryElectronicWalletBalanceDetailSubListResponse detail = datas.get(position);
                long tradeMoney = detail.getTradeMoney();
                String strMoney = PubUtils.decimalFormatPrice(tradeMoney);
                String type = detail.getType();
                // Row type "1" shows a single transaction and hides the summary block; type "2"
                // does the reverse; any other type leaves both blocks and their texts as they
                // were.
                if ("1".equals(type)) {
                    RelativeLayout rl_sum = viewHolder.getView(R.id.rl_sum);
                    rl_sum.setVisibility(View.GONE);
                    RelativeLayout rl_detail = viewHolder.getView(R.id.rl_detail);
                    rl_detail.setVisibility(View.VISIBLE);

                    // A trade type other than "1" or "2" leaves the name and result texts unset
                    // for this row.
                    if ("2".equals(mTradeType)) {
                        viewHolder.setTextView(R.id.tv_itemname, "充值" + strMoney + "元市民卡");
                        viewHolder.setTextView(R.id.tv_itemresult, "充值成功");
                    } else if ("1".equals(mTradeType)) {
                        // For example, a trade unit "Shop" gives the name Shop followed by the
                        // formatted amount and 元.
                        viewHolder.setTextView(R.id.tv_itemname, detail.getTradeUnit() + strMoney + "元");
                        viewHolder.setTextView(R.id.tv_itemresult, "消费成功");
                    }
                    viewHolder.setTextView(R.id.tv_datetime, detail.getShowDataTime());
                    viewHolder.setTextView(R.id.tv_money, strMoney + "元");
                } else if ("2".equals(type)) {
                    RelativeLayout rl_detail = viewHolder.getView(R.id.rl_detail);
                    rl_detail.setVisibility(View.GONE);
                    RelativeLayout rl_sum = viewHolder.getView(R.id.rl_sum);
                    rl_sum.setVisibility(View.VISIBLE);

                    viewHolder.setTextView(R.id.tv_month, detail.getShowDataTime());

                    viewHolder.setTextView(R.id.tv_summoney, strMoney + "元");
                }
            }
        });

    }

    @Override
    public void onFailureConsumeAndRecharge() {

    }
}
