/*
 * Extends RespBase with one CouponAndGoodsCountData payload holding the coupon, cart and point
 * counts; null until set.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 获取优惠券数量和购物车商品数量</p>
 */
public class CouponAndGoodsCountResp extends RespBase {
    private CouponAndGoodsCountData data;

    public CouponAndGoodsCountData getData() {
        return data;
    }

    public void setData(CouponAndGoodsCountData data) {
        this.data = data;
    }
}
