/*
 * Bottom-sheet confirmation for a living payment. The constructor takes the amount, a title, an
 * optional card number and a PayListener; onCreate displays them and sizes the window to the full
 * display width. The pay button checks that both the card and password fields are filled and hands
 * their values to the listener, while the close button dismisses the dialog. Touching outside or
 * pressing back also cancels it.
 */
package com.valvito.xzcitycard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.PaymentMonery;
import com.valvito.xzcitycard.utils.PubUtils;

/**
 * 生活代缴dialog
 */
public class LivingPaymentDialog extends Dialog implements View.OnClickListener {
    private Button mBtnPay;
    private ImageButton mIvClose;
    private Activity mActivity;
    private PayListener mCallback;
    private TextView payType;
    private EditText password;
    private EditText payCard;
    private String moneryView;
    private String mTitle;
    private TextView monery;
    private PaymentMonery paymentMoneryRes;

    /**
     * When non-empty, this number is pre-filled into the card field with the cursor placed after
     * its last character.
     */
    private String mCityCardNo;

    public LivingPaymentDialog(Activity context, String monery, PaymentMonery paymentMoneryRes, String cardType, String mCityCardNo, PayListener callback) {

        super(context, R.style.PayDialog);
        this.mActivity = context;
        this.mCallback = callback;
        this.paymentMoneryRes = paymentMoneryRes;
        this.mTitle = cardType;
        this.mCityCardNo = mCityCardNo;
        this.moneryView = monery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_living_payment_sure);

        mBtnPay = (Button) findViewById(R.id.btn_finish);
        mIvClose = (ImageButton) findViewById(R.id.btn_close);
        payType = (TextView) findViewById(R.id.tv_pay_title);
        payCard = (EditText) findViewById(R.id.tv_pay_card);
        password = (EditText) findViewById(R.id.et_password);
        monery = (TextView) findViewById(R.id.tv_monery);
        payType.setText(mTitle);
        // The amount string is shown as given, with the currency suffix appended and no formatting
        // applied, so a null amount displays as null followed by the suffix.
        monery.setText(moneryView + "元");
        if (!TextUtils.isEmpty(mCityCardNo)) {
            payCard.setText(mCityCardNo);
            payCard.setSelection(mCityCardNo.length());
            password.setFocusable(true);
        }

        mBtnPay.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no callback, the pay button does nothing. Input values are trimmed, so
            // whitespace-only input counts as empty and shows a tip while the dialog stays open.
            case R.id.btn_finish:
                if (mCallback != null) {

                    String psw = password.getText().toString().trim();
                    String card = payCard.getText().toString().trim();
                    if (psw == null || "".equals(psw) || card == null || "".equals(card)) {
                        PubUtils.popTipOrWarn(mActivity, "卡号,密码不为空");
                        return;
                    }
                    // The password is passed first, then the card. The dialog is not dismissed
                    // here, so the listener decides when to close it.
                    mCallback.OnPayListener(psw, card);
                }

                break;

            case R.id.btn_close:
                dismiss();

                break;
        }
    }

    public interface PayListener {
        void OnPayListener(String password, String payCard);
    }

}
