/*
 * Screen that shows the bound city card as a QR code image. After dependency injection and layout
 * inflation, onCreate reads the bound card number and, only when one exists, asks the presenter to
 * fetch a generated image. The presenter answers through onCodeImageData, which decodes the
 * returned bytes into the image view.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.QrContentBean;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;
import com.valvito.xzcitycard.mvpview.QueryPayMvpView;
import com.valvito.xzcitycard.utils.CommonUtils;

import javax.inject.Inject;

public class QueryPayActivity extends BaseActivity implements QueryPayMvpView {


    @Inject
    QueryPayPresenter mPresenter;
    @Bind(R.id.iv_codeimage)
    ImageView iv_codeimage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the presenter call below, since mPresenter is null until
        // then.
        getComponent().inject(this);
        setContentView(R.layout.activity_querypay);
        String cityCardNo = CommonUtils.bindCardCheck(this);
        if (!TextUtils.isEmpty(cityCardNo)) {
            // The card number is passed as the content query parameter, and the image is requested
            // at size 500.
            mPresenter.obtainCodeImage(Constant.BASE_URL + "tools/simpleQrCode?content=" + cityCardNo + "&size=500&type=0&url=" + "http://127.0.0.1:8080/xzsmk/icon/logo.png");
        }

    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return "查询/支付";
    }

    @Override
    public void onCodeImageData(byte[] datas) {
        // BitmapFactory returns null for undecodable bytes, which leaves the view blank; a null
        // datas array would throw here.
        iv_codeimage.setImageBitmap(BitmapFactory.decodeByteArray(datas, 0, datas.length));
    }

    @Override
    public void onQueryQrContent(QrContentBean qrContentBean) {

    }

}
