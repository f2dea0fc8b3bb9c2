/*
 * Shows the mall's items in a grid and opens a detail screen for the item that is tapped. onCreate
 * sets up an empty adapter before asking the presenter for data, so the grid is usable at once.
 * The presenter answers through onSuccess, which refreshes the grid. A tap passes the matching
 * ShoppingMall to ShoppingMallDetailActivity.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.ShoppingMall;
import com.valvito.xzcitycard.mvppresenter.ShoppingMallPresenter;
import com.valvito.xzcitycard.mvpview.Adapter.ShoppingMallAdapter;
import com.valvito.xzcitycard.mvpview.ShoppingMallMvpView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 商城界面
 */
public class ShopingMallActivity extends BaseActivity implements ShoppingMallMvpView {
    @Bind(R.id.grid_shopping)
    GridView grid_shopping;

    private List<ShoppingMall> listMail;
    private ShoppingMallAdapter mShoppingMallAdapter;

    @Inject
    ShoppingMallPresenter mShoppingMallPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_shoping_mall);
        initView();
        initData();
    }

    private void initView() {

        // The list starts empty so the adapter and the click handler have a non-null list before
        // the presenter replies.
        listMail = new ArrayList<ShoppingMall>();
        mShoppingMallAdapter = new ShoppingMallAdapter(this, listMail);
        grid_shopping.setAdapter(mShoppingMallAdapter);
        grid_shopping.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes listMail, which onSuccess replaces with the list it gives the adapter,
                // so the positions line up.
                ShoppingMall shopping = listMail.get(position);
                Intent intent = new Intent(ShopingMallActivity.this, ShoppingMallDetailActivity.class);
                // The item is sent under the TAG key, which the detail screen must read back with
                // the same key.
                intent.putExtra(TAG, shopping);
                ShopingMallActivity.this.startActivity(intent);

            }
        });
    }

    private void initData() {
        mShoppingMallPresenter.getShoppingMall();
    }

    @Override
    protected CharSequence getTopTitle() {
        return "商城";
    }

    @Override
    public void onSuccess(List<ShoppingMall> shoppingMall) {
        // The field is replaced rather than filled, so the click handler sees the newest list.
        listMail = shoppingMall;
        mShoppingMallAdapter.setAll(shoppingMall);
        mShoppingMallAdapter.notifyDataSetChanged();
    }

    /**
     * The failure message is not shown, and the grid keeps whatever it last displayed.
     */
    @Override
    public void onFailure(String msg) {
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mShoppingMallPresenter};
    }

}
