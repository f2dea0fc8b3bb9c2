/*
 * Shows a bill passed in by the previous screen and turns it into a payment. The bill shows its
 * owed amount, unit, account id and name. For codes 002 and 004 the user types the amount, and for
 * other codes the owed amount is used. onClick asks the presenter for an order, and the presenter
 * answers through onSuccess or onError: type 1 carries the order, which opens a password dialog,
 * and type 2 carries the payment result, which opens the result screen. The isBtn flag is shared
 * by every step: it is cleared when a request starts and set again on each callback or validation
 * failure, so only one request runs at a time.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageObjEvent;
import com.valvito.xzcitycard.bean.PayOrder;
import com.valvito.xzcitycard.bean.PaymentInfo;
import com.valvito.xzcitycard.bean.PaymentMonery;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.dialog.LivingPaymentDialog;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.LivingPaymentPresenter;
import com.valvito.xzcitycard.mvpview.LivingPaymentMvpView;
import com.valvito.xzcitycard.utils.PubUtils;

import javax.inject.Inject;

public class LivingPaymentSecondActivity extends BaseActivity implements LivingPaymentMvpView{
    @Inject
    LivingPaymentPresenter livingPaymentPresenter;
    private PaymentMonery paymentMoneryRes;
    private String orderId;
    private String title;
    private String code;
    LivingPaymentDialog payDialog;
    /**
     * Amount in yuan as text. onClick sets it before the order request, and onSuccess passes it to
     * the dialog and the result screen.
     */
    private String attom;
    private  boolean isBtn = true;
    @Bind(R.id.tv_payment_monery)  TextView tvPaymentMonery;
    //缴费单位
    @Bind(R.id.tv_pay_unit)  TextView tvPayUnit;
    //缴费编号
    @Bind(R.id.tv_pay_id)   TextView tvPayId;
    //缴费人员
    @Bind(R.id.tv_pay_name)  TextView tvPayName;
    @Bind(R.id.et_pay_monery)   EditText etPayMonery;
    @Bind(R.id.ll_pay_monery)   LinearLayout llPayMonery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_living_payment_second);
        initData();
    }

    private void initData() {
        title= getIntent().getStringExtra("living_pay_fees");
        setTopTitle(title);
        Bundle bundle = getIntent().getExtras();
        paymentMoneryRes = (PaymentMonery) bundle.getSerializable("living_pay_data");
        // The bill amount is kept in hundredths of a yuan, so 1250 is shown as "12.5元".
        tvPaymentMonery.setText(paymentMoneryRes.getAmount()/100.0f+"元");
        tvPayUnit.setText(paymentMoneryRes.getAddress());
        tvPayId.setText(paymentMoneryRes.getUserid());
        tvPayName.setText(paymentMoneryRes.getUsername());
        orderId=paymentMoneryRes.getOrderid();
        code=bundle.getString("living_pay_code");
        //002、004需要手输金额
        if ("002".equals(code)||"004".equals(code)){
            llPayMonery.setVisibility(View.VISIBLE);
        }else {
            llPayMonery.setVisibility(View.GONE);
        }
        etPayMonery.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 最多两位小数，首位输入"."时补成"0."
        etPayMonery.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // mlength counts the point plus the digits after it. For "3.45" that is ".45",
                // length 3, so the new input is replaced by nothing.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                // Returning null accepts the input unchanged.
                return null;
            }
        }});
    }

    @Override
    protected CharSequence getTopTitle() {
        // Returns null because initData sets the title from the intent extra instead.
        return null;
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{livingPaymentPresenter};
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        if (isBtn){
            isBtn=false;
            //002、004需要手输金额
            if ("002".equals(code)||"004".equals(code)){
                attom = etPayMonery.getText().toString().trim();
                Integer monery=0;
                if (attom != null && !attom.equals("")) {
                    // Converts yuan to hundredths, e.g. "12.5" gives 1250; the product is rounded
                    // to the nearest whole hundredth.
                    Double m = Math.rint(Double.parseDouble(attom) * 100);
                    monery = m.intValue();
                    // The limit of 1000000 hundredths is 100000 yuan, the cap named in the
                    // message.
                    if(monery>1000000){
                        isBtn=true;
                        PubUtils.popTipOrWarn(mContext,"缴费金额最高100000");
                        return;
                    }
                    // The typed amount may not be below the debt. With 1250 owed, "12" gives 1200
                    // and is rejected, while "12.5" passes.
                    if (monery < paymentMoneryRes.getAmount()) {
                        isBtn=true;
                        PubUtils.popTipOrWarn(mContext,"缴费金额需大于等于欠费金额");
                        return;
                    }
                }else {
                    isBtn=true;
                    PubUtils.popTipOrWarn(mContext,"请输入金额");
                    return;
                }
                livingPaymentPresenter.getOrder(paymentMoneryRes, monery);
            }else {
                // Other codes pay exactly the owed amount, and attom is built the same way as the
                // displayed text.
                attom = "" + paymentMoneryRes.getAmount() / 100.0f;
                livingPaymentPresenter.getOrder(paymentMoneryRes, paymentMoneryRes.getAmount());
            }

        }
    }

    @Override
    public void onSuccess(Object bean, Integer type) {
        // Reset first so that the dialog's pay listener can start the next request.
        isBtn=true;
        switch (type){
            case 1:
                User mUser = GlobalVariables.getInstance().getUser();
                final UserExtend userExtend = mUser.getUserExtend();
                // Without extended user data no dialog is shown, and the order from type 1 is not
                // used.
                if (null == userExtend) {
                    return;
                }
                final PayOrder payOrder= (PayOrder) bean;
                String mCityCardNo = userExtend.getCityCardNo();
                payDialog=new LivingPaymentDialog(this,attom,paymentMoneryRes,title,mCityCardNo, new LivingPaymentDialog.PayListener() {
                    @Override
                    public void OnPayListener(String password, String card) {

                        if (isBtn){
                            isBtn=false;
                            // Pays the order returned in the type 1 result and blocks the button
                            // again until the presenter answers.
                            livingPaymentPresenter.pay(card,password,payOrder.getOrderId()+"",paymentMoneryRes.getResultmsg());
                        }

                    }
                });
                payDialog.show();
                break;
            case 2:
                PaymentInfo  info= (PaymentInfo) bean;
                // The result screen is given the paid amount text and the bill's unit, id and
                // name.
                Intent intent = new Intent(this, LivingPaymentResultActivity.class);
                intent.putExtra("living_pay_monery",attom+"");
                intent.putExtra("living_pay_unit",paymentMoneryRes.getAddress());
                intent.putExtra("living_pay_id",paymentMoneryRes.getUserid());
                intent.putExtra("living_pay_name",paymentMoneryRes.getUsername());
                launch(intent);
                if (payDialog!=null){
                    payDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onError(String error, Integer type) {
        isBtn=true;
        PubUtils.popTipOrWarn(mContext,error);

        // If a pay dialog was opened, an error closes it and posts the event that onEvent answers
        // by finishing this screen.
        if (payDialog!=null){
            payDialog.dismiss();
            eventBus.post(new MessageObjEvent("CODE_LIVINGPAYMENT_RESULT_SUCCESS_FINISH", ""));
        }

    }

    /**
     * Finishes this screen whenever that code arrives, including the one this activity posts in
     * onError.
     */
    public void onEvent(MessageObjEvent event) {
        if ("CODE_LIVINGPAYMENT_RESULT_SUCCESS_FINISH".equals(event.getCode())) {
           finish();
        }
    }

}
