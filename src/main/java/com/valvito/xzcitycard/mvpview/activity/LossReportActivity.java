/*
 * Screen that reports a card lost or cancels that report, the choice coming from the trade type
 * code of the request passed in the intent. The user enters a phone number and taps to request an
 * SMS code through the presenter, then enters an ID number and the code to submit. The presenter
 * answers through onGainCodeSuccess, onGainCodeFailure and onReportLoss. mIsObtainEnable and a
 * Handler-driven countdown keep the code button locked from the tap until the request fails or the
 * 60-second countdown ends. A successful result shows a tip and posts a MessageEvent on EventBus.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.bean.reqbean.QueryReportLossRequest;
import com.valvito.xzcitycard.bean.resbean.QueryReportLossSubResponse;
import com.valvito.xzcitycard.mvppresenter.LossReportPresenter;
import com.valvito.xzcitycard.mvpview.LossReportMvpView;
import com.valvito.xzcitycard.utils.CommonUtils;
import com.valvito.xzcitycard.utils.PubUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class LossReportActivity extends BaseActivity implements LossReportMvpView {
    /**
     * Countdown length in seconds, and the value mCount is reset to when the countdown ends.
     */
    private static final int COUNT_SECOND = 60;


    @Inject
    LossReportPresenter mPresenter;

    @Bind(R.id.et_idcardnum)
    EditText et_idcardnum;

    @Bind(R.id.et_phone)
    EditText et_phone;

    @Bind(R.id.et_code)
    EditText et_code;

    @Bind(R.id.btn_gain_code)
    Button btn_gain_code;

    private QueryReportLossRequest mQueryReportLossRequest;
    private String mTitle;

    private Handler mHandler;
    private Runnable mCountTimeTask;
    /**
     * Seconds left before the code can be requested again; mCountTimeTask lowers it once a second.
     */
    private int mCount = COUNT_SECOND;
    private boolean mIsObtainEnable = true; //获取验证码按钮可点击属性

    private String mPhone;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.mTitle = intent.getStringExtra("title");
        // Its trade type code, "01" or "02", picks the code type and the result messages below; on
        // submit the same object is filled in and sent.
        this.mQueryReportLossRequest = (QueryReportLossRequest) intent.getSerializableExtra("QueryReportLossRequest");
        // Injection fills mPresenter, which the click paths and initPresenters use.
        getComponent().inject(this);
        setContentView(R.layout.activity_lossreport);
        this.mHandler = new Handler();
    }

    @OnClick({R.id.btn_gain_code, R.id.btn_ok})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_gain_code:
                // The flag is cleared before the request, so repeated taps send nothing until an
                // invalid number, a failed request or the end of the countdown sets it back.
                if (mIsObtainEnable) {
                    mIsObtainEnable = false;
                    toGainCode();
                }
                break;
            case R.id.btn_ok:
                toLossOrCancelLoss();
                break;
        }
    }

    //获取验证码
    private void toGainCode() {
        // mPhone is kept whether or not it passes the check; toLossOrCancelLoss only tests that it
        // is non-empty.
        mPhone = et_phone.getEditableText().toString();
        if (!CommonUtils.isPhoneHomeNum(mPhone)) {
            PubUtils.popTipOrWarn(this, "请输入正确的手机号");
            mIsObtainEnable = true;
        } else {
            String tradeTypeCode = mQueryReportLossRequest.getTradeTypeCode();
            // Any other trade type code leaves codeType empty, and a code is still requested.
            String codeType = "";
            if ("01".equals(tradeTypeCode)) {
                codeType = "XZSMKKASC0004";
            } else if ("02".equals(tradeTypeCode)) {
                codeType = "XZSMKKASC0005";
            }
            mPresenter.obtainCode(mPhone, codeType);
        }
    }

    private void toLossOrCancelLoss() {
        String idCardNum = et_idcardnum.getEditableText().toString();
        // When the ID number fails the check, this method shows no tip and sends nothing.
        if (CommonUtils.checkXzIdCard(idCardNum)) {
            String msgCode = et_code.getEditableText().toString();
            if (TextUtils.isEmpty(msgCode)) {
                PubUtils.popTipOrWarn(this, "请输入验证码");
            } else if (TextUtils.isEmpty(mPhone)) {
                PubUtils.popTipOrWarn(this, "请先获取验证码");
            } else {
                mQueryReportLossRequest.setPaperTypeCode("00");
                // mPhone is only set after a gain-code tap, so submitting is refused until a code
                // has been requested.
                mQueryReportLossRequest.setCellPhone(mPhone);
                mQueryReportLossRequest.setEmail("test@mail.example");
                mQueryReportLossRequest.setPaperNo(idCardNum);
                // The phone is passed on its own and also inside the request.
                mPresenter.reportLoss(mPhone, msgCode, mQueryReportLossRequest);
            }
        }
    }


    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }


    @Override
    protected CharSequence getTopTitle() {
        // Falls back to the default title when the extra is absent or empty.
        return TextUtils.isEmpty(mTitle) ? "挂失" : mTitle;
    }


    /**
     * 挂失结果返回
     *
     * @param queryReportLossSubResponse
     */
    @Override
    public void onReportLoss(QueryReportLossSubResponse queryReportLossSubResponse) {
        // A null response, or any code other than "0000", shows no tip here.
        if (queryReportLossSubResponse != null) {
            String respCode = queryReportLossSubResponse.getRespCode();
            String tradeTypeCode = mQueryReportLossRequest.getTradeTypeCode();
            if ("01".equals(tradeTypeCode)) {  // 挂失
                if ("0000".equals(respCode)) {
                    PubUtils.popTipOrWarn(this, "挂失成功!");
                    // Subscribers tell the outcomes apart by the event code: 1021 after a loss
                    // report, 1022 after a cancellation.
                    EventBus.getDefault().post(new MessageEvent(1021, ""));
                }
            } else if ("02".equals(tradeTypeCode)) {   //解挂
                if ("0000".equals(respCode)) {
                    PubUtils.popTipOrWarn(this, "解挂成功!");
                    EventBus.getDefault().post(new MessageEvent(1022, ""));
                }
            }
        }

    }


    /**
     * 获取验证码成功
     */
    @Override
    public void onGainCodeSuccess() {
        final String regainCode = getString(R.string.regain_code);
        // The task is built once and reused, so a later success posts the same runnable again.
        if (mCountTimeTask == null) {
            mCountTimeTask = new Runnable() {
                @Override
                public void run() {
                    // With mCount at 60 the button shows 59, 58 … down to 1, one step a second;
                    // the tick that finds mCount at 1 resets it and re-enables the button.
                    if (mCount > 1 && !isFinishing()) {
                        mCount--;
                        btn_gain_code.setText(String.format(regainCode, mCount));
                        btn_gain_code.setEnabled(false);
                        mHandler.postDelayed(this, 1000);
                    } else if (mCount <= 1 && !isFinishing()) {
                        mCount = COUNT_SECOND;
                        mIsObtainEnable = true;
                        btn_gain_code.setText(getString(R.string.gain_code));
                        btn_gain_code.setEnabled(true);
                        mHandler.removeCallbacks(this);
                    } else { //说明界面数据已经销毁了,不需要再执行后面的
                        mHandler.removeCallbacks(this);
                        mHandler = null;
                    }
                }
            };
        }

        // The first tick comes after one second, so the button keeps its text until then.
        mHandler.postDelayed(mCountTimeTask, 1000);

    }

    /**
     * 获取验证码失败
     */
    @Override
    public void onGainCodeFailure() {
        // Allows another tap; no countdown is started.
        mIsObtainEnable = true;
    }
}
