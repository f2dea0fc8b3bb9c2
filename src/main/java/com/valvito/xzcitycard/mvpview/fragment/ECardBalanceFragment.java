/*
 * Shows the electronic card balance of the logged-in user in a list. When the view is created it
 * reads the global user and, if a card number exists, asks the presenter for balances. The
 * presenter reports back through onSuccess, which stores the list and builds the adapter in
 * setData. The stored user is also read by the adapter to fill the name column.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.ECardBalance;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.ECardBalancePresenter;
import com.valvito.xzcitycard.mvpview.ECardBalanceMvpView;
import com.valvito.xzcitycard.utils.PubUtils;
import com.valvito.xzcitycard.widget.MyListView;

import java.util.List;

import javax.inject.Inject;

public class ECardBalanceFragment extends BaseFragment implements OnFragmentRefresh, ECardBalanceMvpView {
    @Inject
    ECardBalancePresenter eCardBalancePresenter;
    @Bind(R.id.lv_ecard_balance_list)
    MyListView lv_ecard_balance_list;
    /**
     * Latest list delivered by onSuccess; the adapter reads rows from this field.
     */
    List<ECardBalance> eCardBalances;
    HelperAdapter mHadapter;
    /**
     * Set in onViewCreated and read later by the adapter, so it must be assigned before any result
     * arrives.
     */
    private User user;

    @Override
    public void onRefresh() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getComponent().inject(this);
        return inflater.inflate(R.layout.fragment_ecard_balance_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = GlobalVariables.getInstance().getUser();
        UserExtend userExtend = user.getUserExtend();
        if (userExtend != null) {
            String cityCardNo = userExtend.getCityCardNo();
            if (!TextUtils.isEmpty(cityCardNo)) {
                // Without a non-empty card number no request is made and the list stays without an
                // adapter.
                eCardBalancePresenter.getECardBalances(cityCardNo);
            }
        }

    }

    private void setData() {
        if (eCardBalances != null) {
            // The list is disabled so its rows do not react to touches.
            lv_ecard_balance_list.setEnabled(false);
            mHadapter = new HelperAdapter<ECardBalance>(getContext(), R.layout.item_e_card_balance, eCardBalances) {

                @Override
                protected void inflateViewData(ViewHolder viewHolder, int position) {
                    ECardBalance order = eCardBalances.get(position);
                    // Falls back to the username only when the nickname is null; an empty nickname
                    // is still shown.
                    viewHolder.setTextView(R.id.tv_name, user.getNikeName() == null ? user.getUsername() : user.getNikeName());
                    viewHolder.setTextView(R.id.tv_card, order.getReturnValue().getCardNo());
                    String cardBalanceStr = order.getReturnValue().getCardBalance();
                    // The balance string must be a plain integer, otherwise Long.valueOf throws
                    // NumberFormatException while the row is drawn.
                    Long cardBalanceLong = Long.valueOf(cardBalanceStr);
                    String strMoney = PubUtils.decimalFormatPrice(cardBalanceLong);
                    viewHolder.setTextView(R.id.tv_balance, "¥" + strMoney);
                }
            };
            lv_ecard_balance_list.setAdapter(mHadapter);
        }
    }

    @Override
    protected CharSequence getTopTitle() {
        return "";
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{eCardBalancePresenter};
    }

    @Override
    public void onSuccess(List<ECardBalance> eCardBalances) {
        this.eCardBalances = eCardBalances;
        // A null list leaves the current adapter in place.
        setData();
    }

    @Override
    public void onFailure(String msg) {

    }
}
