/*
 * Home screen callbacks that deliver the menu list and a Weather object; unlike MainMvpView, there
 * is no message data.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.Menu;
import com.valvito.xzcitycard.bean.resbean.Weather;

import java.util.List;

public interface MainNewMvpView extends MvpView {

    void onMenuData(List<Menu> menuData);//得到首页菜单数据

    void onWeatherData(Weather weather);

}
