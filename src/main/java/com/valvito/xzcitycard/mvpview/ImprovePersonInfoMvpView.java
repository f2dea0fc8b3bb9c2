/*
 * Profile completion callbacks: verification code outcomes, two strings for the front and back ID
 * card uploads, and area and street lists.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.resbean.Areas;
import com.valvito.xzcitycard.bean.resbean.Street;

import java.util.List;

public interface ImprovePersonInfoMvpView extends MvpView {


    void onReObtainCodeSuccess();

    void onReObtainCodeFailure(boolean fromError);

    void onGainUploadIdCardPic(String front, String back);

    void onGainAreasDatas(List<Areas>areaList);

    void onGainStreetDatas(List<Street>streetList);

}
