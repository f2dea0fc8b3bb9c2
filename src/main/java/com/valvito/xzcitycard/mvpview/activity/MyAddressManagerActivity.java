/*
 * Screen listing the user's saved addresses. onCreate injects the presenter, sets the layout and
 * attaches an adapter over a local list. Each onResume asks the presenter to reload, and results
 * arrive in onSuccess. A tap marks the tapped address as chosen, and a long press asks the
 * presenter to delete it and removes it from the list at once. The right toolbar icon opens
 * AddMyAddressActivity, and the bottom button shows a PayDialog for the amount "100".
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MyAddress;
import com.valvito.xzcitycard.dialog.PayDialog;
import com.valvito.xzcitycard.mvppresenter.MyAddressManagerPresenter;
import com.valvito.xzcitycard.mvpview.Adapter.MyAddressAdapter;
import com.valvito.xzcitycard.mvpview.MyAddressManagerMvpView;
import com.valvito.xzcitycard.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyAddressManagerActivity extends BaseActivity implements MyAddressManagerMvpView {

    @Inject
    MyAddressManagerPresenter mMyAddressManagerPresenter;
    @Bind(R.id.lv_my_address_manager)
    MyListView lv_my_address_manager;
    @Bind(R.id.btn_lzhifu)
    Button btnLzhifu;
    /**
     * Holds the entry most recently tapped or long-pressed.
     */
    private MyAddress address;

    private List<MyAddress> myAddress;
    private MyAddressAdapter mMyAddressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so the presenter exists before the list listeners or
        // initPresenters can use it.
        getComponent().inject(this);
        setContentView(R.layout.activity_my_address_manager);
        // initView needs the list view from the layout, so it must follow setContentView.
        initView();
    }

    @Override
    protected CharSequence getTopTitle() {
        return "地址管理";
    }

    @Override
    protected int getRightIcon() {
        return R.drawable.icon_menu_message_center;
    }

    @Override
    public void onSuccess(List<MyAddress> addresses) {
        // The click handlers index into myAddress by position, so the field is pointed at the
        // delivered list to keep positions in line with what the adapter shows.
        this.myAddress = addresses;
        mMyAddressAdapter.setAll(addresses);
        mMyAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {

    }

    private void initView() {
        // The list starts empty so the adapter has a backing list before the first onSuccess
        // arrives.
        myAddress = new ArrayList<>();
        mMyAddressAdapter = new MyAddressAdapter(this, myAddress);
        lv_my_address_manager.setAdapter(mMyAddressAdapter);

        lv_my_address_manager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                address = myAddress.get(position);
                // Flags across the list are reset through MyAddress.setChooseFalse before the
                // tapped entry is flagged, and the adapter redraws afterwards.
                MyAddress.setChooseFalse(myAddress);

                address.setChoose(true);
                mMyAddressAdapter.notifyDataSetChanged();
            }
        });

        lv_my_address_manager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                address = myAddress.get(position);
                // The delete request is sent and the entry is removed locally in the same step.
                // The code does not wait for the presenter's result.
                mMyAddressManagerPresenter.deletMyAddress(address);
                myAddress.remove(position);
                mMyAddressAdapter.notifyDataSetChanged();
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up addresses added in AddMyAddressActivity when the user
        // comes back.
        initData();
    }

    private void initData() {
        mMyAddressManagerPresenter.getMyAddress();
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mMyAddressManagerPresenter};
    }


    @Override
    protected void onClickRight() {
        launch(AddMyAddressActivity.class);
    }


    @OnClick(R.id.btn_lzhifu)
    public void onClick() {

        // The amount reaches the dialog as the string "100".
        PayDialog payDialog = new PayDialog(MyAddressManagerActivity.this, String.valueOf(100), new PayDialog.PayListener() {
            @Override
            public void OnPayListener(PayDialog.PayType payType) {
                switch (payType) {
                    default:
                        return;
                }
            }
        });
        payDialog.show();
    }


}
