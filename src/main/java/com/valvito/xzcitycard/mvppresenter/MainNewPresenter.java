/*
 * Supplies the new home screen with two kinds of data: weather for an area code, fetched through
 * the shared NetworkDateSource, and a fixed menu list built locally from string and drawable
 * resources. The weather request shows the loading dialog and closes it on every outcome. It
 * forwards data only on success, and its subscription goes to the base presenter. The menu list
 * needs no network or dialog and reaches onMenuData synchronously.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.Menu;
import com.valvito.xzcitycard.bean.resbean.WeatherRes;
import com.valvito.xzcitycard.mvpview.MainNewMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;
import com.valvito.xzcitycard.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainNewPresenter extends BasePresenter<MainNewMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public MainNewPresenter() {
    }

    /**
     * The area code is passed through unchanged, and the view receives only
     * response.getReturnValue(), not the whole WeatherRes.
     */
    public void queryWeather(String areaCode) {
        getMvpView().showLoadingDialog();
        addSubscription(mNetworkDateSource.queryWeather(areaCode, new SubscribeResult<WeatherRes>() {
            @Override
            protected void onOk(WeatherRes response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onWeatherData(response.getReturnValue());
            }

            // A failed response and a thrown error both just close the dialog, so the view gets no
            // weather callback in either case.
            @Override
            protected void onFailure(WeatherRes response) {
                getMvpView().dismissLoadingDialog();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        }));
    }

    /**
     * Builds twelve Menu entries, each with a resource-based name and an icon id. None calls
     * setClazz. The variable numbers do not match list positions: menu12 is index 0 and menu9 is
     * index 11, because position comes only from the order of the add calls.
     */
    public void gainMenuData() {
        List<Menu> menus = new ArrayList<>();

        // Moving one of these blocks changes the order of the list that onMenuData receives.
        Menu menu12 = new Menu();
        menu12.setName(CommonUtils.getString(R.string.title_give));
        menu12.setIconResId(R.drawable.icon_give);
        menus.add(menu12);

        Menu menu13 = new Menu();
        menu13.setName(CommonUtils.getString(R.string.title_pay));
        menu13.setIconResId(R.drawable.icon_pay);
        menus.add(menu13);

        Menu menu14 = new Menu();
        menu14.setName(CommonUtils.getString(R.string.title_query));
        menu14.setIconResId(R.drawable.icon_query);
        menus.add(menu14);

        Menu menu16 = new Menu();
        menu16.setName(CommonUtils.getString(R.string.title_citycard_apply));
        menu16.setIconResId(R.drawable.icon_index_menu_citycard_apply);
        menus.add(menu16);

        Menu menu5 = new Menu();
        menu5.setName(CommonUtils.getString(R.string.title_92560_car));
        menu5.setIconResId(R.drawable.icon_appoint_car);
        menus.add(menu5);

        Menu menu15 = new Menu();
        menu15.setName(CommonUtils.getString(R.string.title_shuidainmei));
        menu15.setIconResId(R.drawable.icon_shuidianmei);
        menus.add(menu15);

        Menu menu4 = new Menu();
        menu4.setName(CommonUtils.getString(R.string.title_bus_subway));
        menu4.setIconResId(R.drawable.icon_bus);
        menus.add(menu4);

        Menu menu11 = new Menu();
        menu11.setName(CommonUtils.getString(R.string.title_licai));
        menu11.setIconResId(R.drawable.icon_licai);
        menus.add(menu11);

        Menu menu6 = new Menu();
        menu6.setName(CommonUtils.getString(R.string.title_green_travel));
        menu6.setIconResId(R.drawable.icon_zixingc);
        menus.add(menu6);

        Menu menu10 = new Menu();
        menu10.setName(CommonUtils.getString(R.string.title_huimingka));
        menu10.setIconResId(R.drawable.icon_huimingka);
        menus.add(menu10);

        Menu menu2 = new Menu();
        menu2.setName(CommonUtils.getString(R.string.title_service_net));
        menu2.setIconResId(R.drawable.icon_service);
        menus.add(menu2);

        Menu menu9 = new Menu();
        menu9.setName(CommonUtils.getString(R.string.title_citycard));
        menu9.setIconResId(R.drawable.icon_card);
        menus.add(menu9);

        // Delivered on the calling thread without a loading dialog, since nothing here waits on
        // the network.
        getMvpView().onMenuData(menus);
    }
}
