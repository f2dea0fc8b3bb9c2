/*
 * Callback interface for the service screen, with paired success and failure methods for card
 * info, the card-number query and the product list. ServicePresenter may pass null to either
 * banner method when fewer than two banners come back, so implementations must handle null.
 */
package com.valvito.xzcitycard.module.main.view;

import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.bean.resp.CardInfoResp;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;

public interface IServiceView {

    void onReqCardInfoSuc(CardInfoResp cardInfoResp);
    void onReqCardInfoFail(String err);

    /**
     * 获取顶部banner
     * @param contentBean
     */
    void onShowTopBanner(ContentBean contentBean);

    /**
     * 获取底部banner
     * @param bottomContent
     */
    void onShowBottomBanner(ContentBean bottomContent);
    /**
     * One error callback serves both banners.
     */
    void onGetBannerErr(String err);

    void onGetQueryCardSuc(QueryCardInfo queryCardInfo);

    void onGetQueryCardNoFail(String err);

    // 获取产品列表返回
    void onGetProductListSuc(GetProductListResp getProductListResp);
    void onGetProductListFail(String err);
}
