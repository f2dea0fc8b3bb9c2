/*
 * Presenter for a mall item detail screen. It builds one ShoppingDetailMall with fixed values in
 * memory and passes it to the view synchronously, making no network request.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.ShoppingDetailMall;
import com.valvito.xzcitycard.mvpview.ShoppingDetailMallMvpView;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;

import java.util.ArrayList;

import javax.inject.Inject;

public class ShoppingDetailMallPresenter extends BasePresenter<ShoppingDetailMallMvpView> {



    private NetworkDateSource mNetworkDateSource;

    @Inject
    public ShoppingDetailMallPresenter() {
        this.mNetworkDateSource = NetworkDateSource.getInstance();
    }


    /**
     * Fills the image list with four identical entries, sets a fixed title, description and price
     * string through setMonery, then calls onSuccess once. Each call creates a new object, so the
     * view can keep or change it without affecting later calls.
     */
    public void getShoppingDetailMall() {
        ShoppingDetailMall mall = new ShoppingDetailMall();
        ArrayList<String> list = new ArrayList<>();
        list.add("http://avatar.example/avatar.jpg");
        list.add("http://avatar.example/avatar.jpg");
        list.add("http://avatar.example/avatar.jpg");
        list.add("http://avatar.example/avatar.jpg");
        mall.setImgUrl(list);
        mall.setTitle("徐州市民卡");
        mall.setContent("和普通的函数相比，在类中定义的函数只有一点不同，就是第一个参数永远是实例变量self，并且，调用时，不用传递该参数。除此之外，类的方法和普通函数没有什么区别，所以，你仍然可以用默认参数、可变参数和关键字参数。");
        mall.setMonery("17.5");
        getMvpView().onSuccess(mall);

}}
