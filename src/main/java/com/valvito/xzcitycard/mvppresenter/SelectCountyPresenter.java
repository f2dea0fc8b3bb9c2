/*
 * Presenter that loads the county list from LocalDataUtil and hands it to the view synchronously,
 * with no network call and no loading dialog.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.County;
import com.valvito.xzcitycard.mvpview.SelectCountyMvpView;
import com.valvito.xzcitycard.utils.LocalDataUtil;

import java.util.List;

import javax.inject.Inject;

public class SelectCountyPresenter extends BasePresenter<SelectCountyMvpView> {
    @Inject
    public SelectCountyPresenter() {
    }

    /**
     * The list returned by LocalDataUtil.getCounties() is passed to onCountyData without copying
     * or checking for null.
     */
    public void gainCountyData() {
        List<County> counties = LocalDataUtil.getCounties();
        getMvpView().onCountyData(counties);
    }
}
