/*
 * Extends two MvpView types at once, the library one and the app's own, and delivers a County
 * list.
 */
package com.valvito.xzcitycard.mvpview;

import com.github.jalriro.basemvp.MvpView;
import com.valvito.xzcitycard.bean.County;

import java.util.List;

public interface SelectCountyMvpView extends MvpView, com.valvito.xzcitycard.basemvp.MvpView {

    void onCountyData(List<County> countyList);
}
