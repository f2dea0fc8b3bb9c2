/*
 * First step of applying for a citizen card. The user enters an ID number, which is checked
 * locally and then sent to the injected CityCardApplyPresenter. The answer arrives in
 * onGainQueryTransactionData, which opens CityCardApplyTipActivity with a status text and either
 * the entered ID or "-1". A MessageEvent with code 1018 closes this screen.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.bean.resbean.QueryTransactionSubResponse;
import com.valvito.xzcitycard.mvppresenter.CityCardApplyPresenter;
import com.valvito.xzcitycard.mvpview.CityCardApplyMvpView;
import com.valvito.xzcitycard.utils.CommonUtils;
import com.valvito.xzcitycard.utils.IdCardValidator;
import com.valvito.xzcitycard.utils.PubUtils;

import javax.inject.Inject;

public class CityCardApplyActivity extends BaseActivity implements CityCardApplyMvpView {

    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.et_idcardnum)
    EditText et_idcardnum;

    @Inject
    CityCardApplyPresenter mPresenter;
    /**
     * Holds the last submitted ID number so onGainQueryTransactionData can forward it to the tip
     * screen.
     */
    private String mIdCardNo;
    IdCardValidator idCardValidator=new IdCardValidator();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_citycardapply);
        //按图片的原宽高比显示图片
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.bar_citycard_apply);
        int pwidth = bitmap.getWidth();
        int pheight = bitmap.getHeight();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Integer math that keeps the bitmap's aspect ratio: a 750×300 bitmap on a 1080-pixel-wide
        // screen gives 1080*300/750 = 432. Multiplying before dividing keeps the ratio from
        // truncating early. A zero width would throw.
        int height = screenWidth * pheight / pwidth;
        ViewGroup.LayoutParams params = ivImg.getLayoutParams();
        params.height = height;
        ivImg.setLayoutParams(params);
        ivImg.setImageBitmap(bitmap);

    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }

    @OnClick( R.id.btn_apply)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                // The checks run in order: empty, then IdCardValidator, then the "3203" prefix.
                // Only a number that passes all three reaches the presenter.
                mIdCardNo = et_idcardnum.getEditableText().toString();
                    if (TextUtils.isEmpty(mIdCardNo)) {
                        PubUtils.popTipOrWarn(this, "身份证号码不能为空");
                    } else {
                        if(idCardValidator.isValidatedAllIdcard(mIdCardNo)){
                            // The prefix check follows full validation, so a malformed number gets
                            // the general error rather than the regional one.
                            if(mIdCardNo.startsWith("3203")){
                                mPresenter.gainQueryTransactionData(mIdCardNo);
                            }else {
                                PubUtils.popTipOrWarn(this, "请输入徐州身份证号码");
                            }
                        }else {
                            PubUtils.popTipOrWarn(this, "请输入正确的身份证号码");
                        }
                    }
                break;
        }
    }


    @Override
    public void onEvent(MessageEvent messageEvent) {
        // CityCardApplyTipActivity finishes on the same code, so one posted event closes both
        // screens.
        if (1018 == messageEvent.getCode()) {
            finish();
        }
    }

    @Override
    protected CharSequence getTopTitle() {
        return CommonUtils.getString(R.string.title_citycard_apply);
    }

    @Override
    public void onGainQueryTransactionData(QueryTransactionSubResponse queryTransactionSubResponse) {
        // A null response is ignored and no screen opens.
        if (queryTransactionSubResponse != null) {
            String respCode = queryTransactionSubResponse.getRespCode();
            // Only respCode "3911" forwards the real ID number with the fixed "可申领" status. Any
            // other code forwards the server's description and "-1", which
            // CityCardApplyTipActivity treats as the not-eligible case.
            if ("3911".equals(respCode)) {
                Intent intent=new Intent(this, CityCardApplyTipActivity.class);
                intent.putExtra("apply_status","可申领");
                intent.putExtra("idCardNo", mIdCardNo);
                launch(intent);
            } else {
                Intent intent=new Intent(this, CityCardApplyTipActivity.class);
                intent.putExtra("apply_status", queryTransactionSubResponse.getRespDesc());
                intent.putExtra("idCardNo", "-1");
                launch(intent);
            }
        }

    }
}
