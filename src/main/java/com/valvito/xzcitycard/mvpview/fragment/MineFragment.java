/*
 * Shows the signed-in user's account screen and sends each row tap to the matching screen or
 * presenter call. Its state comes from the user held by GlobalVariables. setAccountDate fills the
 * phone, nickname, merchant and invitation widgets when the view is created and on onRefreshView,
 * while onRefresh also sets the city card row, the mIsBind flag and the member rows. Bus events
 * received in onEvent patch the same widgets and mIsBind between refreshes, and onClickView reads
 * mIsBind to decide whether order and card taps go through binding first.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.github.jalriro.tools.apkupdate.ApkUpdate;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.bean.QrContentBean;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.dialog.MyHuiCodeDialog;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.LoginPresenter;
import com.valvito.xzcitycard.mvppresenter.MyPresenter;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;
import com.valvito.xzcitycard.mvpview.LoginMvpView;
import com.valvito.xzcitycard.mvpview.MyMvpView;
import com.valvito.xzcitycard.mvpview.QueryPayMvpView;
import com.valvito.xzcitycard.mvpview.activity.AboutUsActivity;
import com.valvito.xzcitycard.mvpview.activity.ApplyHuiCardActivity;
import com.valvito.xzcitycard.mvpview.activity.BindingBusCardActivity;
import com.valvito.xzcitycard.mvpview.activity.CommonScanActivity;
import com.valvito.xzcitycard.mvpview.activity.InvitationCodeActivity;
import com.valvito.xzcitycard.mvpview.activity.LoginActivity;
import com.valvito.xzcitycard.mvpview.activity.MyInfoActivity;
import com.valvito.xzcitycard.mvpview.activity.OrderListActivity;
import com.valvito.xzcitycard.mvpview.activity.RealBindingBusCardActivity;
import com.valvito.xzcitycard.mvpview.activity.ToBeMerchantActivity;
import com.valvito.xzcitycard.utils.CommonUtils;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.BarLineLayout;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class MineFragment extends BaseFragment implements
        OnFragmentRefresh,
        MyMvpView,
        QueryPayMvpView,
        LoginMvpView {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection runs ahead of inflation, so mPresenter, mQueryPayPresenter and loginPresenter
        // are filled before onViewCreated or any click handler can read them.
        getComponent().inject(this);
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        return v;
    }

    @Bind(R.id.tv_phone)
    TextView tv_phone;

    @Bind(R.id.tv_nikename)
    TextView tv_nikename;

    @Bind(R.id.tv_logout)
    TextView tv_logout;

    @Bind(R.id.bll_bind_citycard)
    BarLineLayout bll_bind_citycard;

    @Bind(R.id.bll_merchant)
    BarLineLayout bll_merchant;

    @Bind(R.id.bll_my_cardcode)
    BarLineLayout bll_my_cardcode;

    @Bind(R.id.bll_invitation_code)
    BarLineLayout bll_invitation_code;

    @Bind(R.id.bll_apply_huicard)
    BarLineLayout bll_apply_huicard;

    @Bind(R.id.bll_update)
    BarLineLayout bll_update;

    @Bind(R.id.iv_merchant_sign)
    ImageView iv_merchant_sign;

    @Bind(R.id.iv_right)
    ImageButton iv_right;

    /**
     * True when the user has a city card bound. onRefresh and onEvent set it, and onClickView
     * reads it to choose between the binding flow and the order list or user-info refresh.
     */
    private boolean mIsBind;

    /**
     * Holds the Base64 form of "xzcitycard_" followed by the user id, rebuilt on every onRefresh.
     */
    private String mEncodeMemberId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each registration here is paired with the unregister in onDestroyView, so events reach
        // onEvent only while the bound widgets exist.
        EventBus.getDefault().register(this);
        setDisableNavigationIcon();

        setAccountDate();


        CommonUtils.textViewAddUnderLine(tv_logout);

        // Shown unconditionally at first; onRefresh and event 1024 later decide between this row
        // and the apply row.
        bll_my_cardcode.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the current global user and applies the phone mask, nickname, merchant state and
     * invitation row. The user must not be null, because its getters are called directly.
     */
    private void setAccountDate() {
        User user = GlobalVariables.getInstance().getUser();
        String phone = user.getUsername();
        // Only an 11-character number is masked: the first three and last three characters stay
        // and five stars replace the middle, e.g. 12345678901 becomes 123*****901. Any other
        // length leaves tv_phone unchanged.
        if (!TextUtils.isEmpty(phone) && 11 == phone.length()) {
            String begin = phone.substring(0, 3);
            String centre = "*****";
            String end = phone.substring(8);
            tv_phone.setText(begin + centre + end);
        }
        tv_nikename.setText(user.getNikeName());

        // 0不是商家， 1是商家
        String userType = user.getUserType();
        // A user type other than "0" or "1", including null, changes none of the four merchant
        // widgets.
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
        // The invitation row is offered only while the user has no invite code; a null or empty
        // code shows it.
        if (!TextUtils.isEmpty(user.getInviteCode())) {
            bll_invitation_code.setVisibility(View.GONE);
        } else {
            bll_invitation_code.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Inject
    MyPresenter mPresenter;

    @Inject
    QueryPayPresenter mQueryPayPresenter;


    /**
     * The array holds the field values at the moment of the call, so it would contain nulls if
     * read before the inject call in onCreateView.
     */
    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter, mQueryPayPresenter, loginPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.title_mine);
    }

    @Override
    public void onRefresh() {
        User user = GlobalVariables.getInstance().getUser();
        // For example, user id 42 gives "xzcitycard_42", which is then Base64 encoded.
        // Base64.DEFAULT ends the result with a newline, and getBytes uses the platform charset.
        mEncodeMemberId = "xzcitycard_" + user.getId();
        mEncodeMemberId = Base64.encodeToString(mEncodeMemberId.getBytes(), Base64.DEFAULT);

        UserExtend extend = user.getUserExtend();
        // A null extension, or one whose card number is empty, resets the row to unbound.
        if (extend != null) {
            String cityCardNo = extend.getCityCardNo();
            if (!TextUtils.isEmpty(cityCardNo)) {
                bll_bind_citycard.setTextAndImage("已绑定市民卡", R.drawable.icon_my_bindedcard);
                mIsBind = true;
            } else {
                bll_bind_citycard.setTextAndImage("未绑定任何市民卡", R.drawable.icon_my_bus_code_none);
                mIsBind = false;
            }
        } else {
            bll_bind_citycard.setTextAndImage("未绑定任何市民卡", R.drawable.icon_my_bus_code_none);
            mIsBind = false;
        }

        // Members see the card code row and non-members the apply row, so exactly one of the two
        // is visible at a time.
        String userType = user.getUserType();
        boolean isMember = user.getIsMember();
        if (isMember) {
            bll_my_cardcode.setVisibility(View.VISIBLE);
            bll_apply_huicard.setVisibility(View.GONE);
        } else {
            bll_my_cardcode.setVisibility(View.GONE);
            bll_apply_huicard.setVisibility(View.VISIBLE);
        }

        // Repeats the merchant logic of setAccountDate so that a refresh alone brings these
        // widgets up to date.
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
        if (!TextUtils.isEmpty(user.getInviteCode())) {
            bll_invitation_code.setVisibility(View.GONE);
        } else {
            bll_invitation_code.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.bll_my_info,
            R.id.bll_my_order,
            R.id.bll_my_address,
            R.id.bll_bind_citycard,
            R.id.bll_my_cardcode,
            R.id.bll_about_us,
            R.id.bll_question_feedback,
            R.id.bll_apply_huicard,
            R.id.btn_logout,
            R.id.tv_logout,
            R.id.bll_merchant,
            R.id.iv_right,
            R.id.bll_invitation_code,
            R.id.bll_update})
    public void onClickView(View v) {
        // Every bound click arrives here and is told apart by view id.
        switch (v.getId()) {
            case R.id.iv_right:
                launch(CommonScanActivity.class);
                break;
            // 我的信息
            case R.id.bll_my_info:
                launch(MyInfoActivity.class);
                break;

            // 全部订单
            case R.id.bll_my_order:
                // Without a bound card the order list is not opened: a dialog offers to start
                // binding, and cancelling only closes it. With a card, OrderListActivity opens
                // with the extra "uitype" set to 1.
                if (!mIsBind) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("系统提示").setMessage("没有绑定市民卡，是否去绑定")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    launch(BindingBusCardActivity.class);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
                } else {
                    Intent intent = new Intent(getContext(), OrderListActivity.class);
                    intent.putExtra("uitype", 1);
                    launch(intent);
                }
                break;


            // 关于我们
            case R.id.bll_about_us:
                launch(AboutUsActivity.class);
                break;

            // 问题反馈
            case R.id.bll_question_feedback:
                // The feedback SDK is initialised on every tap before its screen is opened. A
                // non-empty string returned by openFeedbackActivity is shown as a toast.
                FeedbackAPI.initAnnoy(CustomApp.getInstance(), "YOUR_FEEDBACK_APP_KEY");
                String errorMsg = FeedbackAPI.openFeedbackActivity(getContext());
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
                break;

            // 绑定市民卡
            case R.id.bll_bind_citycard:
                // When a card is already bound, the tap refreshes user info through the presenter
                // instead of opening the binding screen. onGainUserInfoSuccess, when called, opens
                // RealBindingBusCardActivity.
                if (mIsBind) {
                    mPresenter.refreshUserInfo();
                } else {
                    launch(BindingBusCardActivity.class);
                }
                break;

            // 申请锈会卡
            case R.id.bll_apply_huicard:
                launch(ApplyHuiCardActivity.class);
                break;

            // 我的锈会卡
            case R.id.bll_my_cardcode:
                // Opens the same activity as the apply row; which of the two rows is visible
                // depends on isMember in onRefresh.
                launch(ApplyHuiCardActivity.class);
                break;

            //我要成为商家
            case R.id.bll_merchant:
                launch(ToBeMerchantActivity.class);
                break;

            // 注销登录
            case R.id.btn_logout:
                // Both logout controls do the same thing. Stored credentials are cleared only when
                // the presenter reports success through onLogoutSuccess.
                mPresenter.logout();
                break;
            case R.id.tv_logout:
                mPresenter.logout();
                break;

            // 邀请码
            case R.id.bll_invitation_code:
                launch(InvitationCodeActivity.class);
                break;

            case R.id.bll_update:
                ApkUpdate.getInstance(getContext()).checkApkVersion("https://app.citycard.example/update/", Constant.UPDATE_APK_URL, false);
                break;
        }
    }

    // 注销登录回调
    @Override
    public void onLogoutSuccess() {
        // The saved username and password are overwritten with empty strings before the login
        // screen opens. The 1001 event then goes to every registered subscriber, and this
        // fragment's own onEvent has no branch for it.
        SecureSharedPreferences.putString("username", "");
        SecureSharedPreferences.putString("password", "");

        launch(LoginActivity.class);
        EventBus.getDefault().post(new MessageEvent(1001, ""));
    }

    @Inject
    LoginPresenter loginPresenter;
    @Override
    public void onGainUserInfoSuccess() {
        launch(RealBindingBusCardActivity.class);
    }

    /**
     * EventBus calls this for each posted MessageEvent while the fragment is registered, and each
     * code patches one group of widgets. 1017 sets the nickname from the message, 1019 and 1020
     * mark the card row and mIsBind as bound or unbound, 1023 shows the merchant state and 1024
     * shows the card code row. Any other code is ignored.
     */
    public void onEvent(MessageEvent event) {
        if (1017 == event.getCode()) {
            tv_nikename.setText(event.getMessage());
        } else if (1019 == event.getCode()) {
            bll_bind_citycard.setTextAndImage("已绑定市民卡", R.drawable.icon_my_bindedcard);
            mIsBind = true;
        } else if (1020 == event.getCode()) {
            bll_bind_citycard.setTextAndImage("未绑定任何市民卡", R.drawable.icon_my_bus_code_none);
            mIsBind = false;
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
    public void onCodeImageData(byte[] datas) {
        // A new dialog is built for each image the presenter delivers, and the bytes are handed
        // over after it is shown.
        MyHuiCodeDialog dialog = new MyHuiCodeDialog(getContext());
        dialog.show();
        dialog.setCodeImageData(datas);
    }

    @Override
    public void onQueryQrContent(QrContentBean qrContentBean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user info is requested again through the login presenter every time the fragment
        // resumes.
        loginPresenter.getUserInfo2();
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginFailure() {

    }

    /**
     * Re-applies the account fields from the current global user, leaving the city card row and
     * member rows to onRefresh.
     */
    @Override
    public void onRefreshView() {
        setAccountDate();
    }
}
