/*
 * Presenter for a mall listing screen that builds its items in memory and delivers them to the
 * view synchronously through onSuccess, with no network request.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.ShoppingMall;
import com.valvito.xzcitycard.mvpview.ShoppingMallMvpView;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShoppingMallPresenter extends BasePresenter<ShoppingMallMvpView> {

    private NetworkDateSource mNetworkDateSource;

    @Inject
    public ShoppingMallPresenter() {
        this.mNetworkDateSource = NetworkDateSource.getInstance();
    }


    /**
     * Creates a single ShoppingMall with a fixed image, title, tagline and price string, then
     * wraps it in a list for the view.
     */
    public void getShoppingMall() {
        ShoppingMall mall = new ShoppingMall();
        mall.setImgUrl("http://avatar.example/avatar.jpg");
        mall.setTitle("徐州市民卡");
        mall.setContent("更超值");
        mall.setMonery("17.5");
        List<ShoppingMall> list = new ArrayList<>();
        // The same object is added eight times, so all eight entries are one instance: changing a
        // field through any entry changes every row.
        list.add(mall);
        list.add(mall);
        list.add(mall);
        list.add(mall);
        list.add(mall);
        list.add(mall);
        list.add(mall);
        list.add(mall);
        getMvpView().onSuccess(list);

    }



}
