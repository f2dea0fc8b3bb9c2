/*
 * Bottom-sheet picker for the payment method. It shows the total price and lets the user pick one
 * of two PayType options through either a row or its radio button. On pay, it reports the
 * selection to PayListener and closes. The close icon first asks for confirmation through
 * DialogUtils. The window spans the full display width and is pinned to the bottom.
 */
package com.valvito.xzcitycard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.utils.DialogUtils;
import com.github.jalriro.tools.StringUtils;

public class PayDialog extends Dialog implements View.OnClickListener
{

    private Button mBtnPay;
    private ImageView mIvClose;
    private LinearLayout mLlAlipay;
    private LinearLayout mLlWeixin;
    private RadioButton mRbAlipay;
    private RadioButton mRbWeixin;

    private Activity mActivity;
    private PayListener mCallback;

    /**
     * Raw price text, which is formatted with StringUtils.formatMoney and prefixed with the yuan
     * sign when the view is built.
     */
    private String mTotalPrice;

    public interface PayListener
    {

        void OnPayListener(PayType paytype);
    }

    public PayDialog(Activity context, String totalPrice, PayListener callback)
    {
        super(context, R.style.PayDialog);
        this.mActivity = context;
        this.mCallback = callback;
        this.mTotalPrice = totalPrice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pay);

        TextView tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_total_price.setText("￥" + StringUtils.formatMoney(mTotalPrice));

        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mIvClose = (ImageView) findViewById(R.id.iv_close);

        mLlAlipay = (LinearLayout) findViewById(R.id.ll_pay_dialog_alipay);
        mLlWeixin = (LinearLayout) findViewById(R.id.ll_pay_dialog_weixin);
        mRbAlipay = (RadioButton) findViewById(R.id.rb_pay_dialog_alipay);
        mRbWeixin = (RadioButton) findViewById(R.id.rb_pay_dialog_weixin);

        mBtnPay.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        // Each row and its radio button are wired to the same handler, so a tap anywhere on a row
        // selects that method.
        mLlAlipay.setOnClickListener(this);
        mLlWeixin.setOnClickListener(this);
        mRbAlipay.setOnClickListener(this);
        mRbWeixin.setOnClickListener(this);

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
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.iv_close:
        {
            // Dismissal happens inside the listener passed to the confirmation dialog, not here,
            // so this dialog stays open unless that listener is invoked.
            DialogUtils.showConfirmDialog(mActivity, "", "确认放弃当前支付?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                }
            });
        }
            break;

        case R.id.ll_pay_dialog_alipay:
        case R.id.rb_pay_dialog_alipay:
            // Checked states are set in pairs, so at most one method is selected at a time,
            // however the buttons are grouped in the layout.
            mRbAlipay.setChecked(true);
            mRbWeixin.setChecked(false);
            break;

        case R.id.ll_pay_dialog_weixin:
        case R.id.rb_pay_dialog_weixin:
            mRbAlipay.setChecked(false);
            mRbWeixin.setChecked(true);
            break;

        case R.id.btn_pay:
        {
            // If neither button is checked, no callback fires, but the dialog is still dismissed;
            // the same happens when no listener was given.
            if (mCallback != null)
            {
                if (mRbAlipay.isChecked())
                {
                    mCallback.OnPayListener(PayType.ALIPAY);
                }
                else if(mRbWeixin.isChecked())
                {
                    mCallback.OnPayListener(PayType.WEIXIN);
                }
            }
            dismiss();
        }
            break;

        default:
            break;
        }
    }

    /**
     * The two methods reported through PayListener, one for each radio row.
     */
    public enum PayType {
        ALIPAY,WEIXIN
    }

}
