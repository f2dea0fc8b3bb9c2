/*
 * One callback through which a presenter hands the view its Banner data.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.Banner;

public interface BannerMvpView extends MvpView {

    void onBannerImageData(Banner banner);

}
