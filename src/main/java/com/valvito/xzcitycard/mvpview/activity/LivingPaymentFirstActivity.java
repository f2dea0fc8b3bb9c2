/*
 * Lets the user pick a payment unit and enter a user number, asks LivingPaymentPresenter for the
 * amount due, and opens LivingPaymentSecondActivity with the result. Replies arrive through
 * onSuccess. Type 1 carries the unit list that fills the spinner. Type 2 carries the amount, which
 * is filled in from the selected unit and forwarded. Every error opens LivingPaymentTipActivity.
 * The field unit is set only by the spinner's selection listener, so the next button does nothing
 * until a selection has been reported. onEvent closes this screen when the result screen posts its
 * finish code.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageObjEvent;
import com.valvito.xzcitycard.bean.PaymentMonery;
import com.valvito.xzcitycard.bean.PaymentUnit;
import com.valvito.xzcitycard.mvppresenter.LivingPaymentPresenter;
import com.valvito.xzcitycard.mvpview.LivingPaymentMvpView;
import com.valvito.xzcitycard.utils.PubUtils;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LivingPaymentFirstActivity extends BaseActivity implements
        LivingPaymentMvpView {
    private String title;
    /**
     * code keys the unit lookup and the saved user number. code2 is the previous screen's
     * unmodified code and is used for the amount query and encrytype. From the regular-payment
     * button they differ, e.g. code "0021" and code2 "002".
     */
    private String code;
    private String code2;

    @Bind(R.id.sn_payment_unit)
    Spinner sn_payment_unit;

    @Bind(R.id.et_user_id)
    EditText etUserId;

    @Inject
    LivingPaymentPresenter livingPaymentPresenter;

    /**
     * Null until the spinner reports a selection. onClick and the type 2 reply both read it.
     */
    private PaymentUnit unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initData, because initData calls the presenter.
        getComponent().inject(this);
        setContentView(R.layout.activity_living_payment_first);
        initData();
    }

    private void initData() {
        title = getIntent().getStringExtra("living_pay_fees");
        code = getIntent().getStringExtra("living_pay_code");
        code2 = getIntent().getStringExtra("living_pay_code2");
        // The key includes code, e.g. "living_pay_usercode0021", so the prepaid and regular
        // variants keep separate saved numbers. With nothing saved, the field starts empty.
        String userCode = SecureSharedPreferences.getString("living_pay_usercode" + code, "");
        etUserId.setText(userCode);
        setTopTitle(title);
        // The reply comes back through onSuccess with type 1 and fills the spinner.
        livingPaymentPresenter.getPaymentUnit(code);
    }

    @Override
    protected CharSequence getTopTitle() {
        return "";
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // Without a selected unit the click is ignored with no message.
        if (null != unit) {
            String userId = etUserId.getText().toString().trim();
            if (null != userId && !"".equals(userId)) {
                // The number is saved before the query, so it is prefilled next time even if the
                // query then fails.
                SecureSharedPreferences.putString("living_pay_usercode" + code, userId);
                livingPaymentPresenter
                        .getPaymentMonery(code2, userId, unit.getCode(), unit.getBusinesstype());
            } else {
                PubUtils.popTipOrWarn(this, "用户号不为空");
            }
        }
    }

    @Override
    public void onSuccess(Object bean, Integer type) {
        switch (type) {
            case 1:
                // The cast relies on the presenter delivering a List<PaymentUnit> for type 1. The
                // listener captures this list, so spinner position i maps straight to
                // paymentUnitRes.get(i), whose getUnit() is the label shown at i.
                final List<PaymentUnit> paymentUnitRes = (List<PaymentUnit>) bean;
                List<String> list = new ArrayList<String>();
                for (PaymentUnit paymentUnit : paymentUnitRes) {
                    list.add(paymentUnit.getUnit());
                }
                ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(
                        this, R.layout.item_spinner_right, list);
                arr_adapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sn_payment_unit.setAdapter(arr_adapter);
                sn_payment_unit
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(
                                    AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
                                // Reselecting replaces the unit, so the next query uses the latest
                                // choice.
                                unit = paymentUnitRes.get(position);
                            }

                            @Override
                            public void onNothingSelected(
                                    AdapterView<?> parent) {
                            }
                        });
                break;
            case 2:
                // The amount bean is filled from whichever unit is selected when the reply
                // arrives. address gets the unit name, encrytype gets code2, attach gets the unit
                // code and resultmsg gets businesstype2, so the next screen receives them in one
                // serializable object.
                PaymentMonery paymentMoneryRes = (PaymentMonery) bean;
                paymentMoneryRes.setAddress(unit.getUnit());
                paymentMoneryRes.setEncrytype(code2);
                paymentMoneryRes.setAttach(unit.getCode());
                paymentMoneryRes.setResultmsg(unit.getBusinesstype2());
                Intent intent = new Intent(this, LivingPaymentSecondActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("living_pay_data", paymentMoneryRes);
                intent.putExtra("living_pay_fees", title);
                intent.putExtra("living_pay_code", code);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onError(String error, Integer type) {
        // Failures of both request types land here, with the message passed as "error".
        Intent intent = new Intent(this, LivingPaymentTipActivity.class);
        intent.putExtra("error", error);
        launch(intent);
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{livingPaymentPresenter};
    }

    /**
     * Receives events posted on the bus. LivingPaymentResultActivity's finish button posts this
     * code, so this input screen closes together with the result screen.
     */
    public void onEvent(MessageObjEvent event) {
        if ("CODE_LIVINGPAYMENT_RESULT_SUCCESS_FINISH".equals(event.getCode())) {
            finish();
        }
    }
}
