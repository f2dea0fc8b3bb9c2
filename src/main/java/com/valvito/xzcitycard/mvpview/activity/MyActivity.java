/*
 * Shows the signed-in user's account page and sends each entry to its screen. onCreate fills in
 * the masked phone number and nickname once. onResume rereads the global User to set the
 * card-binding label, the member or apply entry, the merchant controls, and the encoded member id
 * used for the QR request. onClickView dispatches by view id, onEvent updates the same widgets
 * when other screens post MessageEvent codes, and the presenters report back through
 * onLogoutSuccess and onCodeImageData.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.bean.QrContentBean;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.dialog.MyHuiCodeDialog;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.MyPresenter;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;
import com.valvito.xzcitycard.mvpview.MyMvpView;
import com.valvito.xzcitycard.mvpview.QueryPayMvpView;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.BarLineLayout;

import javax.inject.Inject;

/**
 * 我的账户
 *
 */
public class MyActivity extends BaseActivity implements MyMvpView, QueryPayMvpView {

    @Bind(R.id.tv_phone)
    TextView tv_phone;

    @Bind(R.id.tv_nikename)
    TextView tv_nikename;

    @Bind(R.id.bll_bind_citycard)
    BarLineLayout bll_bind_citycard;

    @Bind(R.id.bll_merchant)
    BarLineLayout bll_merchant;

    @Bind(R.id.bll_my_cardcode)
    BarLineLayout bll_my_cardcode;

    @Bind(R.id.bll_apply_huicard)
    BarLineLayout bll_apply_huicard;

    @Bind(R.id.iv_merchant_sign)
    ImageView iv_merchant_sign;

    @Bind(R.id.iv_right)
    ImageButton iv_right;

    @Inject
    MyPresenter mPresenter;

    @Inject
    QueryPayPresenter mQueryPayPresenter;

    /**
     * Set on every resume and read when the card-code entry builds its QR request URL.
     */
    private String mEncodeMemberId;
    /**
     * Whether a city card is bound. It chooses between the binding screen and the bound-card
     * screen, and it gates the order list.
     */
    private boolean mIsBind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_my);

        setAccountDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final User user = GlobalVariables.getInstance().getUser();

        // The member id is "xzcitycard_" followed by the user id, Base64-encoded without line
        // breaks and URL-encoded. It is sent as the QR content.
        mEncodeMemberId = "xzcitycard_" + user.getId();
        // Uri.encode escapes the +, / and = characters that Base64 output may contain, so the
        // value survives as a query parameter. getBytes uses the platform default charset.
        mEncodeMemberId = Uri.encode(Base64.encodeToString(mEncodeMemberId.getBytes(), Base64.NO_WRAP));

        final UserExtend userExtend = user.getUserExtend();
        // If the extension record exists but the card number is empty, neither branch runs, and
        // the label and mIsBind keep their previous values.
        if (userExtend != null) {
            final String cityCardNo = userExtend.getCityCardNo();
            if (!TextUtils.isEmpty(cityCardNo)) {
                bll_bind_citycard.setTextAndImage("已绑定市民卡", R.drawable.icon_my_bindedcard);
                mIsBind = true;
            }
        } else {
            bll_bind_citycard.setTextAndImage("未绑定任何市民卡", R.drawable.icon_my_bus_code_none);
            mIsBind = false;
        }

        // Members see the card-code entry and everyone else sees the apply entry; event 1024 later
        // makes the same switch.
        final boolean isMember = user.getIsMember();

        if (isMember) {
            bll_my_cardcode.setVisibility(View.VISIBLE);
            bll_apply_huicard.setVisibility(View.GONE);
        } else {
            bll_my_cardcode.setVisibility(View.GONE);
            bll_apply_huicard.setVisibility(View.VISIBLE);
        }

        // userType "0" hides the merchant badge and scan button and offers the become-merchant
        // entry. "1" does the reverse, as event 1023 does. Any other value leaves these views as
        // they are.
        String userType = user.getUserType();
        if ("0".equals(userType)) {
            iv_merchant_sign.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            iv_right.setClickable(false);

            bll_merchant.setVisibility(View.VISIBLE);
        } else if ("1".equals(userType)) {
            iv_merchant_sign.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setClickable(true);

            bll_merchant.setVisibility(View.GONE);
        }
    }

    private void setAccountDate() {
        final User user = GlobalVariables.getInstance().getUser();

        final String phone = user.getUsername();
        // Only an 11-character username is masked. For "12345678901", substring(0,3) gives "123"
        // and substring(8) gives "901", so the result is "123*****901". Other lengths leave
        // tv_phone unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            final String start = phone.substring(0, 3);
            final String end = "*****";
            final String mdPhone = phone.substring(8);
            tv_phone.setText(start + end + mdPhone);
        }

        tv_nikename.setText(user.getNikeName());
    }

    @OnClick({R.id.bll_my_info, R.id.bll_my_order, R.id.bll_my_address, R.id.bll_about_us,
              R.id.bll_question_feedback, R.id.bll_merchant, R.id.btn_logout, R.id.bll_bind_citycard,
              R.id.bll_apply_huicard, R.id.bll_my_cardcode, R.id.iv_right})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                launch(CommonScanActivity.class);
                break;
            case R.id.bll_my_info:
                launch(MyInfoActivity.class);
                break;
            case R.id.bll_my_order:
                // Without a bound card the order list is not opened. A dialog offers the binding
                // screen instead, and the return skips the launch below.
                if (!mIsBind) {
                    new AlertDialog.Builder(this).setTitle("系统提示")
                            .setMessage("没有绑定市民卡，是否去绑定")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    launch(BindingBusCardActivity.class);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                    return;
                }
                Intent intent = new Intent(this, OrderListActivity.class);
                intent.putExtra("uitype", 1);
                launch(intent);
                break;
            case R.id.bll_about_us:
                launch(AboutUsActivity.class);
                break;
            case R.id.bll_question_feedback:
                // initAnnoy runs on every tap before the feedback screen opens. A non-empty string
                // returned by openFeedbackActivity is treated as an error and shown in a toast.
                FeedbackAPI.initAnnoy(getApplication(), "YOUR_FEEDBACK_APP_KEY");
                final String error = FeedbackAPI.openFeedbackActivity(this);// begin FeedbackActivity
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bll_bind_citycard:
                // Bound users go to the bound-card screen and others go to the binding screen.
                if (mIsBind) {
                    launch(RealBindingBusCardActivity.class);
                } else {
                    launch(BindingBusCardActivity.class);
                }
                break;
            case R.id.bll_apply_huicard:
                launch(ApplyHuiCardActivity.class);
                break;
            case R.id.bll_my_cardcode:
                // The QR image is requested from BASE_URL with the encoded member id, size 500 and
                // type 0; the image bytes come back through onCodeImageData.
                final String url = Constant.BASE_URL + "tools/simpleQrCode?content=" + mEncodeMemberId + "&size=500&type=0";
                mQueryPayPresenter.obtainCodeImage(url);
                break;
            case R.id.bll_merchant:
                launch(ToBeMerchantActivity.class);
                break;
            case R.id.btn_logout:
                mPresenter.logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(MessageEvent event) {

        // Codes 1002, 1012 and 1016 close this screen; ModifyPhoneActivity posts 1016 after a
        // number change.
        if (1002 == event.getCode()) {
            finish();
        } else if (1019 == event.getCode()) {
            // Codes 1019 and 1020 set the binding label and mIsBind the same way onResume does, so
            // the state is correct before the next resume.
            bll_bind_citycard.setTextAndImage("已绑定市民卡", R.drawable.icon_my_bindedcard);
            mIsBind = true;
        } else if (1020 == event.getCode()) {
            bll_bind_citycard.setTextAndImage("未绑定任何市民卡", R.drawable.icon_my_bus_code_none);
            mIsBind = false;
        } else if (1012 == event.getCode()) {
            finish();
        } else if (1016 == event.getCode()) {
            finish();
        } else if (1017 == event.getCode()) {
            // Code 1017 carries the new nickname in the event message.
            tv_nikename.setText(event.getMessage());
        } else if (1023 == event.getCode()) {
            iv_merchant_sign.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setClickable(true);
            bll_merchant.setVisibility(View.GONE);
        } else if (1024 == event.getCode()) {

            bll_my_cardcode.setVisibility(View.VISIBLE);
            bll_apply_huicard.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.title_mine);
    }

    @Override
    protected BasePresenter[] initPresenters() {
        // Both injected presenters are returned, and an entry is null if this runs before inject
        // in onCreate.
        return new BasePresenter[]{mPresenter, mQueryPayPresenter};
    }

    @Override
    public void onGainUserInfoSuccess() {

    }

    @Override
    public void onLogoutSuccess() {

        // Stored credentials are overwritten with empty strings before the login screen opens.
        SecureSharedPreferences.putString("username", "");
        SecureSharedPreferences.putString("password", "");

        launch(LoginActivity.class);
        // Event 1001 is posted after the login screen is launched, and this activity then
        // finishes.
        eventBus.post(new MessageEvent(1001, ""));
        finish();
    }

    @Override
    public void onCodeImageData(byte[] datas) {

        // A new dialog is created for each image, and the image data is set after show().
        final MyHuiCodeDialog dialog = new MyHuiCodeDialog(MyActivity.this);
        dialog.show();
        dialog.setCodeImageData(datas);
    }

    @Override
    public void onQueryQrContent(QrContentBean qrContentBean) {

    }
}
