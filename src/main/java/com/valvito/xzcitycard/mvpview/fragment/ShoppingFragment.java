/*
 * Shows the electronic wallet trade records for the current user's city card as a list. Once the
 * view exists, it reads the card number from the global user and asks the injected presenter for
 * the balance detail. The presenter reports back through onSuccess, which keeps the returned
 * sub-list and builds a row adapter over it. The presenter must be injected in onCreateView before
 * onViewCreated uses it. initPresenters hands that same instance to the base fragment.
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
import com.valvito.xzcitycard.bean.ElectronicWalletBalanceDetail;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.ShoppingOrderPresenter;
import com.valvito.xzcitycard.mvpview.ShoppingOrderMvpView;
import com.valvito.xzcitycard.widget.MyListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ShoppingFragment extends BaseFragment implements OnFragmentRefresh,ShoppingOrderMvpView {

    @Bind(R.id.lv_shoping_order_list)
    MyListView lvShopingOrderList;

    @Inject
    ShoppingOrderPresenter shoppingOrderPresenter;
    List<ElectronicWalletBalanceDetail.ReturnValueEntity.QueryElectronicWalletBalanceDetailSubListResponseEntity> shoppingOrders;
    HelperAdapter mHadapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injecting before inflation makes shoppingOrderPresenter non-null by the time
        // onViewCreated calls it.
        getComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_shopping_order_list, container, false);

        return view;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected CharSequence getTopTitle() {
        return "";
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{shoppingOrderPresenter};
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        User userInfo = GlobalVariables.getInstance().getUser();
        UserExtend userExtend = userInfo.getUserExtend();
        // No request is sent when the user has no extension data or an empty card number, so the
        // list then never gets an adapter.
        if (userExtend != null) {
            String cityCardNo = userExtend.getCityCardNo();
            if(!TextUtils.isEmpty(cityCardNo)){
                shoppingOrderPresenter.getElectronicWalletBalanceDetail(cityCardNo);
            }
        }

    }

    /**
     * Does nothing until a result has arrived. After that, each call builds a new adapter, so the
     * list shows only the latest result.
     */
    private void setData(){
        if(shoppingOrders != null){
            mHadapter = new HelperAdapter<ElectronicWalletBalanceDetail.ReturnValueEntity.QueryElectronicWalletBalanceDetailSubListResponseEntity>(getContext(),
                    R.layout.item_shopping_orders, shoppingOrders) {

                @Override
                protected void inflateViewData(ViewHolder viewHolder, int position) {
                    ElectronicWalletBalanceDetail.ReturnValueEntity.QueryElectronicWalletBalanceDetailSubListResponseEntity order
                            = shoppingOrders.get(position);
                    viewHolder.setTextView(R.id.tx_title, order.getTradeUnit());
                    String datastr = order.getTradeDate();
                    String timestr = order.getTradeTime();
                    // Date and time are joined and parsed as one 14-digit stamp; for example
                    // "20160305" + "143000" is shown as "2016年03月05日 14: 30".
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH: mm");
                    try {
                        Date date = sdf.parse(datastr + timestr);
                        viewHolder.setTextView(R.id.tx_time, sdf2.format(date));
                    } catch (Exception e) {
                        viewHolder.setTextView(R.id.tx_time, "");
                    }
                    // The amount is shown exactly as returned, only prefixed with the yuan sign.
                    viewHolder.setTextView(R.id.tv_monery, "¥ " + order.getTradeMoney());
                }

            };
            lvShopingOrderList.setAdapter(mHadapter);
        }
    }

    @Override
    public void onSuccess(ElectronicWalletBalanceDetail shoppingOrders) {
        // Only the sub-list is kept; setData and every row read this field.
        this.shoppingOrders = shoppingOrders.getReturnValue().getQueryElectronicWalletBalanceDetailSubListResponse();
        setData();
    }

    @Override
    public void onFailure(String msg) {

    }
}
