/*
 * Fetches the home page banner data and passes it straight to the view; request errors are
 * dropped, so the view is called only when data arrives.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.Banner;
import com.valvito.xzcitycard.mvpview.BannerMvpView;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;

import javax.inject.Inject;

import rx.functions.Action1;

public class BannerPresenter extends BasePresenter<BannerMvpView> {
    /**
     * Network data source.
     */
    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public BannerPresenter() {

    }

    /**
     * 获取首页轮播图
     */
    public void obtainBannerImage() {
        // The first Action1 receives the Banner and forwards it unchanged to onBannerImageData.
        mNetworkDateSource.queryBannerImage(new Action1<Banner>() {
                                                @Override
                                                public void call(Banner responseBody) {
                                                    getMvpView().onBannerImageData( responseBody);
                                                }
                                            },
                new Action1<Throwable>() {
                    // With errors ignored here, a failed load gives the view no callback and no
                    // signal at all.
                    @Override
                    public void call(Throwable throwable) {
                        // 加载失败时忽略
                    }
                });
    }
}
