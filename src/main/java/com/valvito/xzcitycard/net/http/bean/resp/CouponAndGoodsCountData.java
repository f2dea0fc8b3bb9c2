/*
 * Holds three counters for coupons, shopping cart items and points. It extends RespBase, though
 * CouponAndGoodsCountResp holds it as a payload.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 获取优惠券数量和购物车商品数量</p>
 */

public class CouponAndGoodsCountData extends RespBase {
    /**
     * All three counts default to 0 when never set.
     */
    private int coupon;

    private int shopCar;

    private int point;


    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public int getShopCar() {
        return shopCar;
    }

    public void setShopCar(int shopCar) {
        this.shopCar = shopCar;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
