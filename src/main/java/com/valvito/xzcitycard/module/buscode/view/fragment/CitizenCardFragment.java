/*
 * Drives a bus-code screen inside a fragment, chaining presenter calls that each start the next
 * one. At creation it fetches banners and the account status. An authenticated status leads to a
 * card query. A card in status 0 or 1 leads to a request for the QR code list. Every code response
 * that is not an empty success ends in a balance query, which decides whether the QR code, the
 * low-balance panel or the unpaid-order panel is shown. Fields such as authStatus, noEnoughMoney,
 * hasNoPayOrder, curPayChannel and cardNo carry results between these callbacks. Click handlers
 * read those fields and the cached bind-bank value to choose which page to open.
 */
package com.valvito.xzcitycard.module.buscode.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.GetUserInfoSucEvent;
import com.valvito.xzcitycard.eventtracking.EventReporter;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.buscode.presenter.BuscodePresenter;
import com.valvito.xzcitycard.module.buscode.presenter.IBuscodePresenter;
import com.valvito.xzcitycard.module.buscode.view.BuscodeActivity;
import com.valvito.xzcitycard.module.buscode.view.IBuscodeView;
import com.valvito.xzcitycard.module.buscode.view.TopBannerAdapter;
import com.valvito.xzcitycard.module.service.view.HuaiHaiServiceActivity;
import com.valvito.xzcitycard.module.service.view.ServiceActivity;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.bean.AccountStatusBean;
import com.valvito.xzcitycard.net.bean.AlipayContract;
import com.valvito.xzcitycard.net.bean.QRcodeBean;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.bean.QueryPayStatus;
import com.valvito.xzcitycard.net.http.bean.resp.BuscodeBean;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.net.http.bean.resp.GetBuscodeResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetMyAmountResp;
import com.valvito.xzcitycard.net.http.bean.resp.RideCodeServiceStateResp;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.net.http.bean.resp.WorkerDto;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.ImageUtil;
import com.valvito.xzcitycard.util.click.OnMultiClickListener;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.Toaster;
import com.valvito.xzcitycard.widget.dialog.CommonListDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IBuscodeView so that BuscodePresenter can report results back here. All view updates
 * happen in those callbacks, never directly after a request call.
 */
public class CitizenCardFragment extends Fragment implements IBuscodeView {

    /**
     * Host activity, captured once in onCreateView. It is the context for every Intent and dialog
     * built here.
     */
    private FragmentActivity activity;
    /**
     * Root of the inflated layout. Every view lookup in findView goes through it.
     */
    private View inflate;
    /**
     * Created in initData after the views are found. A non-null value therefore also means the
     * views are ready, which is why setUserVisibleHint and refreshData test it first.
     */
    private IBuscodePresenter iBuscodePresenter;

    private ImageView ivQr;
    private ImageView ivQrLogo;

    private LinearLayout llJyjl;
    private LinearLayout llZhcz;
    private LinearLayout llGdfw;

    private ProgressBar pbRefresh;

    private TextView tvAlertInfo;

    private LinearLayout llAlert;

    private TextView tvOpenBuscode;

    private ImageView ivAlert;
    private Button btnQcz;

    private ImageView ivDiscountInfo;

    private ImageView ivSwitchToWork;
    private RelativeLayout rlQRcode;
    private TextView tvCardMoney;
    private ImageView ivQrBg;

    private LinearLayout llMoneyNotEnough;
    private Button notPayOrder;
    private LinearLayout alwaysQuestion;
    private LinearLayout llNotPay;

    private ImageView ivCardOwnerLogo;
    private ImageView ivHhyhLogo;
    private TextView tvCardName;

    private TextView tvBankCard;
    private ImageView ivEye;

    private TextView tvRebind;

    private LinearLayout llNormalMenus;
    private LinearLayout llBhyhMenus;
    private LinearLayout llBhyhCz;
    private LinearLayout llBhyhZffs;
    private LinearLayout llBhyhQfbj;
    private LinearLayout llBhyhGdfw;

    /**
     * Set from the account-status response. Together with openTrafficAccount it picks the page
     * opened by the open-card button.
     */
    private boolean authStatus = false;
    private boolean openTrafficAccount = false;
    private TextView tvPayTip;
    /**
     * Guards the one automatic retry when the code request answers 1004 (pending order). It is
     * cleared again only by a code-0 response.
     */
    private boolean hasNoPayOrder = false;
    /**
     * Set by response 1002 (insufficient balance) and cleared by code 0. onGetMyAmountSuc reads it
     * to force the low-balance panel whatever the amount.
     */
    private boolean noEnoughMoney = false;
    private TextView tvCardTypeTitle;
    /**
     * True while the account number is shown masked. onQueryCardInfo resets it to true each time a
     * new number arrives, so the eye toggle always starts from the masked state.
     */
    private boolean isHideStatus = true;
    /**
     * Full account number taken from the card query. The eye toggle does nothing while it is null.
     */
    private String cardNo;
    private RelativeLayout rlCitizencardOpenStatus;
    private RelativeLayout rlCitizencardCloseStatus;
    /**
     * Pay channel from the card query. The code comments mark 1 as a regular traffic account and 5
     * as an electronic account, and it picks the recharge page for btnQcz and llBhyhCz.
     */
    private int curPayChannel;
    private RelativeLayout rlParent;
    private Banner banner;
    private Button btnOpenCitizenCard;
    /**
     * Copied from the account status. A value of 1 makes the open-card button show a toast instead
     * of navigating.
     */
    private int accountCancelStatus;

    /**
     * Inflates without attaching to the container, then finds views and wires listeners before
     * initData. The first requests can therefore assume every field is already set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.frgmt_citizen_card, container, false);

        activity = getActivity();
        initView();
        initData();

        return inflate;
    }

    /**
     * Listeners are set before resetLayout sizes the QR view. Both steps only need the views that
     * findView assigned.
     */
    private void initView() {
        findView();
        setListener();

        resetLayout();
    }

    /**
     * Looks up every widget once. The QR logo starts hidden, and nothing shown here makes it
     * visible again.
     */
    private void findView() {
        llMoneyNotEnough = inflate.findViewById(R.id.ll_money_not_enough);
        notPayOrder = inflate.findViewById(R.id.not_pay_order);
        alwaysQuestion = inflate.findViewById(R.id.always_question);
        llNotPay = inflate.findViewById(R.id.ll_citizen_notpay);
        rlQRcode = inflate.findViewById(R.id.rl_qr);
        tvCardMoney = inflate.findViewById(R.id.tv_card_money);
        tvPayTip = inflate.findViewById(R.id.tv_pay_tip);
        rlCitizencardOpenStatus = inflate.findViewById(R.id.rl_citizencard_open);
        rlCitizencardCloseStatus = inflate.findViewById(R.id.rl_citizencard_close);
        btnOpenCitizenCard = inflate.findViewById(R.id.btn_open_citizencard);
        rlParent = inflate.findViewById(R.id.rl_parent);
        banner = inflate.findViewById(R.id.banner_ad);

        ivQr = inflate.findViewById(R.id.iv_qr);
        llJyjl = inflate.findViewById(R.id.ll_jyjl);
        llZhcz = inflate.findViewById(R.id.ll_zhcz);
        llGdfw = inflate.findViewById(R.id.ll_gdfw);
        pbRefresh = inflate.findViewById(R.id.pb_refresh);
        ivQrLogo = inflate.findViewById(R.id.iv_qr_logo);
        llAlert = inflate.findViewById(R.id.ll_alert);
        ivAlert = inflate.findViewById(R.id.iv_alert);
        tvAlertInfo = inflate.findViewById(R.id.tv_info);
        tvOpenBuscode = inflate.findViewById(R.id.tv_open);
        btnQcz = inflate.findViewById(R.id.btn_qcz);
        tvBankCard = inflate.findViewById(R.id.tv_bank_card);

        ivQrLogo.setVisibility(View.GONE);

        ivDiscountInfo = inflate.findViewById(R.id.iv_discount_info);

        ivSwitchToWork = inflate.findViewById(R.id.iv_switch_to_work_code);
        ivQrBg = inflate.findViewById(R.id.iv_qr_bg);

        ivCardOwnerLogo = inflate.findViewById(R.id.iv_card_owner_logo);
        ivHhyhLogo = inflate.findViewById(R.id.iv_card_hhyh);
        tvCardName = inflate.findViewById(R.id.tv_card_name);

        ivEye = inflate.findViewById(R.id.iv_eye);
        tvRebind = inflate.findViewById(R.id.tv_rebind);

        llNormalMenus = inflate.findViewById(R.id.ll_menus_normal);
        llBhyhMenus = inflate.findViewById(R.id.ll_menus_bhyh);
        llBhyhCz = inflate.findViewById(R.id.ll_cz_bhyh);
        llBhyhZffs = inflate.findViewById(R.id.ll_zffs_bhyh);
        llBhyhQfbj = inflate.findViewById(R.id.ll_qfbj_bhyh);
        llBhyhGdfw = inflate.findViewById(R.id.ll_gdfw_bhyh);

        tvCardTypeTitle = inflate.findViewById(R.id.tv_title_card_type);
    }

    /**
     * Closes the host activity, not just this fragment. It relies on getActivity() being non-null,
     * so it only works while the fragment is attached.
     */
    public void finish() {
        getActivity().finish();
    }

    /**
     * Each listener builds an Intent for BrowserActivity (or a service activity) with a "url"
     * extra. The target is chosen from fields that the presenter callbacks filled in earlier, so a
     * click before those callbacks run uses the default false and 0 values.
     */
    private void setListener() {

        notPayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.NERROR_ORDER + "?codeType=2");
                startActivity(intent);
            }
        });
        alwaysQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.N_PROBLEM);
                startActivity(intent);
            }
        });
        tvRebind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.H5_SERVER + "/nOpencodeInfo?rebind=1");
                startActivity(intent);
            }
        });
        btnOpenCitizenCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Account cancellation takes priority over every other state. With status 1 the
                // user only sees the message that the account is being cancelled.
                if (accountCancelStatus == 1) {
                    Toaster.show(activity, "账户注销中！");
                } else {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    // With auth and traffic account both true the bank-selection page opens.
                    // Without auth the auth page opens. With auth but no traffic account the
                    // open-account page opens.
                    if (authStatus && openTrafficAccount) {
                        intent.putExtra("url", Const.WebPageUrl.SELECT_BANK);
                    } else if (!authStatus) {
                        intent.putExtra("url", Const.H5_SERVER + "/nAuth?authType=card");
                    } else {
                        intent.putExtra("url", Const.H5_SERVER + "/nOpenAccount");
                    }
                    startActivity(intent);
                }
            }
        });
        llJyjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.H5_SERVER + "/nBuscoderecord");
                startActivity(intent);
            }
        });
        llZhcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads a global flag rather than the local openTrafficAccount field. Once it is
                // set, the recharge page depends on the cached bind bank: value 3 and value 4 each
                // map to their own recharge URL, and any other value leaves the intent without a
                // "url" extra.
                if (Common.isOpenedTrafficAcc) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    int bindBank = CacheInfoTool.pickBindBank();
                    if(bindBank == 3 ){
                        intent.putExtra("url", Const.WebPageUrl.N_RECHARGE);
                    }else if(bindBank == 4){
                        intent.putExtra("url", Const.WebPageUrl.BH_RECHARGE_DZZH);
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.TRAFFIC_ACCOUNT);
                    startActivity(intent);
                }
            }
        });
        btnQcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                // Only channels 1 and 5 set a URL. With curPayChannel still 0, before any card
                // query, the intent is started without one.
                if (curPayChannel == 1) {//常规交通账户
                    intent.putExtra("url", Const.WebPageUrl.BH_RECHARGE_JTZH);
                } else if (curPayChannel == 5) {//电子账户
                    intent.putExtra("url", Const.WebPageUrl.BH_RECHARGE_DZZH);
                }
                startActivity(intent);
            }
        });
        // Tapping the QR image re-requests the code list, which sends the result through
        // onReqBuscodeSuc again.
        ivQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshQrCode();
            }
        });
        // Routing depends on the label currently shown, so the text works as state. Changing the
        // string resources or the literal "前去开通" changes which page a tap opens.
        tvOpenBuscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = tvOpenBuscode.getText().toString();
                if (text.equals(getResources().getString(R.string.click_to_open_buscode))) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.OPEN_CODE);
                    startActivity(intent);
                } else if (text.equals("前去开通")) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.TRAFFIC_ACCOUNT);
                    startActivity(intent);
                } else if (text.equals(getResources().getString(R.string.goto_pay))) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.GOTO_PAY);
                    startActivity(intent);
                }else if (text.equals(getResources().getString(R.string.cancel_close_account))) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.ACCOUNT_CANCEL);
                    startActivity(intent);
                }
            }
        });
        // Bind bank 3 opens HuaiHaiServiceActivity and 4 opens ServiceActivity, both flagged as
        // coming from this page. Other values do nothing.
        llGdfw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int bindBank = CacheInfoTool.pickBindBank();
                if (bindBank == 3) {
                    Intent intent = new Intent(activity, HuaiHaiServiceActivity.class);
                    intent.putExtra("isFromBuscodePage", true);
                    startActivity(intent);
                }else if(bindBank == 4){
                    Intent intent = new Intent(activity, ServiceActivity.class);
                    intent.putExtra("isFromBuscodePage", true);
                    startActivity(intent);
                }
            }
        });
        // Uses OnMultiClickListener for this button only. It opens BuscodeActivity with codeType 1
        // and sets a global flag that the worker-code page is being shown.
        ivSwitchToWork.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(activity, BuscodeActivity.class);
                intent.putExtra("codeType", 1);
                intent.putExtra("isNeedShowSwitchBtn", true);
                startActivity(intent);

                Common.isShowWorkerCodePage = true;
            }
        });
        // Mirrors btnQcz: the stored pay channel picks between the two recharge URLs.
        llBhyhCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                if (curPayChannel == 1) {//常规交通账户
                    intent.putExtra("url", Const.WebPageUrl.BH_RECHARGE_JTZH);
                } else if (curPayChannel == 5) {//电子账户
                    intent.putExtra("url", Const.WebPageUrl.BH_RECHARGE_DZZH);
                }
                startActivity(intent);
            }
        });
        llBhyhZffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.SELECT_PAY_TYPE);
                startActivity(intent);
            }
        });
        llBhyhQfbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.NERROR_ORDER);
                startActivity(intent);
            }
        });
        llBhyhGdfw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int bindBank = CacheInfoTool.pickBindBank();
                if (bindBank == 3) {
                    Intent intent = new Intent(activity, HuaiHaiServiceActivity.class);
                    intent.putExtra("isFromBuscodePage", true);
                    startActivity(intent);
                } else if (bindBank == 4) {
                    Intent intent = new Intent(activity, ServiceActivity.class);
                    intent.putExtra("isFromBuscodePage", true);
                    startActivity(intent);
                }
            }
        });
        // Toggles between the masked and full number and flips isHideStatus after each change. A
        // null cardNo makes the tap a no-op, so the mask cannot be lifted before the card query
        // has filled it.
        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cardNo == null){
                    return;
                }
                if(isHideStatus){
                    showCardNo();
                    isHideStatus = false;
                }else{
                    hideCardNo();
                    isHideStatus = true;
                }
            }
        });
    }

    /**
     * Shows the full number and the open-eye icon. It also forces the eye visible in case a layout
     * switch had hidden it.
     */
    private void showCardNo() {
        ivEye.setVisibility(View.VISIBLE);
        ivEye.setImageResource(R.drawable.ic_pwd_eye_open);
        tvBankCard.setText(cardNo);
    }

    /**
     * Masks numbers longer than four characters down to the last four after twelve asterisks. For
     * example, "6222001234567890" becomes "************7890". Numbers of four characters or fewer,
     * and null, are written unchanged.
     */
    private void hideCardNo() {
        ivEye.setVisibility(View.VISIBLE);
        ivEye.setImageResource(R.drawable.ic_pwd_eye_close);
        if(cardNo != null && cardNo.length() > 4){
            String lastFourChars = cardNo.substring(cardNo.length() - 4, cardNo.length());
            tvBankCard.setText("************" + lastFourChars);
        }else{
            tvBankCard.setText(cardNo);
        }
    }

    /**
     * Offers two recharge choices in a list dialog. Index 0 opens the electronic-account recharge
     * URL, index 1 the traffic-account one, and any other index is ignored.
     */
    private void showCzDlg() {
        List<String> listItems = new ArrayList<>();
        listItems.add("渤海银行电子账户充值");
        listItems.add("交通账户充值");

        new CommonListDialog(activity).setTitle("选择充值方式").setItems(listItems).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0: {
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", Const.WebPageUrl.BH_RECHARGE_DZZH);
                        startActivity(intent);
                    }
                    break;
                    case 1: {
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", Const.WebPageUrl.BH_RECHARGE_JTZH);
                        startActivity(intent);
                    }
                    break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Shows the spinner before the request. The spinner is hidden again only by showQrCode or by
     * the error branch of onReqBuscodeSuc.
     */
    private void refreshQrCode() {
        pbRefresh.setVisibility(View.VISIBLE);
        iBuscodePresenter.reqBuscodeList(2);
    }

    /**
     * Hides the QR image with INVISIBLE rather than GONE so the layout keeps its space while
     * loading.
     */
    private void showLoadingLayout() {
        pbRefresh.setVisibility(View.VISIBLE);
        ivQr.setVisibility(View.INVISIBLE);
    }

    /**
     * Registration is guarded because onCreateView can run again on the same fragment instance,
     * and registering twice would throw. Click events "3" and "1" are recorded before the first
     * requests go out.
     */
    private void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        EventReporter.getInstance().saveClick("3");
        EventReporter.getInstance().saveClick("1");
        showLoadingLayout();

        // The presenter must exist before getBanner and getAccountStatus, since their callbacks
        // come back to this view.
        iBuscodePresenter = new BuscodePresenter(this);
        iBuscodePresenter.getBanner(7);
        iBuscodePresenter.getAccountStatus();

        resetMenuItems();
    }

    /**
     * Re-queries the account status on every resume, so the card state follows changes made in the
     * browser pages. The switch-to-worker icon is shown only when the cached user info has a
     * non-empty worker list, and is hidden when there is no cached info.
     */
    @Override
    public void onResume() {
        super.onResume();
        iBuscodePresenter.getAccountStatus();
        Log.i("--------->","conResume: ");
        UserInfoData userInfoData = (UserInfoData) SecureSharedPreferences.getSerObject("userInfo");
        if (userInfoData == null) {
            ivSwitchToWork.setVisibility(View.GONE);
            return;
        }
        List<WorkerDto> workerDtoList = userInfoData.getWorkerDtoList();
        if (workerDtoList != null && workerDtoList.size() > 0) {
            ivSwitchToWork.setVisibility(View.VISIBLE);
        } else {
            ivSwitchToWork.setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility rule as onResume, applied on the main thread when fresh user info arrives. A
     * null payload leaves the current visibility unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserInfoSucEvent(GetUserInfoSucEvent event) {
        UserInfoData userInfoData = event.getUserInfoData();
        if (userInfoData != null) {
            List<WorkerDto> workerDtoList = userInfoData.getWorkerDtoList();
            if (workerDtoList != null && workerDtoList.size() > 0) {
                ivSwitchToWork.setVisibility(View.VISIBLE);
            } else {
                ivSwitchToWork.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unregisters in onDestroy rather than onDestroyView. Registration therefore lasts as long as
     * the fragment instance, matching the isRegistered guard in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void resetMenuItems() {
        llZhcz.setVisibility(View.VISIBLE);
    }

    /**
     * Can be called before onCreateView. refreshData and the presenter check both return early in
     * that case, so no view is touched before it exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("c--------->",""+isVisibleToUser);
        if (isVisibleToUser) {
            refreshData();
            if(iBuscodePresenter == null) return;
            iBuscodePresenter.getBanner(7);
        }
    }

    /**
     * Does nothing until the presenter exists and the user is logged in. It then re-queries the
     * account status and re-skins the card area for the cached bind bank.
     */
    public void refreshData(){
        if(iBuscodePresenter == null)return;
        if(LoginStatusMgr.getInstance().isLogined()){
            iBuscodePresenter.getAccountStatus();
            resetBankInfoView();
        }
    }
    /**
     * Bind bank 3 and 4 select one of the two skins. Any other value keeps whatever skin is
     * already applied.
     */
    public void resetBankInfoView() {

        int bindBank = CacheInfoTool.pickBindBank();
        if (bindBank == 3) {
            setToHhyhView();
        } else if (bindBank == 4) {
            setToBhyhView();
        }
    }

    /**
     * Skin for bind bank 3: the eye toggle is hidden and rebind is shown, and the normal menu row
     * replaces the alternative one.
     */
    private void setToHhyhView() {
        tvCardTypeTitle.setText("银行卡：");

        ivQrBg.setBackgroundResource(R.mipmap.img_ccm_bg);
        ivCardOwnerLogo.setImageResource(R.mipmap.citizen);

        ivHhyhLogo.setVisibility(View.VISIBLE);
        ivHhyhLogo.setImageResource(R.mipmap.yh);
        tvCardName.setText(R.string.code_type_tip_general);
        tvCardName.setTextColor(getResources().getColor(R.color.white));

        ivEye.setVisibility(View.GONE);
        tvRebind.setVisibility(View.VISIBLE);

        tvCardMoney.setTextColor(getResources().getColor(R.color.txt_black));

        llNormalMenus.setVisibility(View.VISIBLE);
        llBhyhMenus.setVisibility(View.GONE);
    }

    /**
     * Skin for bind bank 4: the rebind link is hidden, the eye toggle is shown, the alternative
     * menu row is used and the discount image is hidden.
     */
    private void setToBhyhView() {
        tvCardTypeTitle.setText("市民卡交通账户：");

        ivQrBg.setBackgroundResource(R.mipmap.buscode_bg);
        ivCardOwnerLogo.setImageResource(R.drawable.img_bh_logo);

        ivHhyhLogo.setVisibility(View.GONE);
        tvCardName.setText("徐州市民卡 | 渤海银行");
        tvCardName.setTextColor(getResources().getColor(R.color.txt_black));
        tvRebind.setVisibility(View.GONE);
        ivEye.setVisibility(View.VISIBLE);

        tvCardMoney.setTextColor(getResources().getColor(R.color.txt_red));

        llNormalMenus.setVisibility(View.GONE);
        llBhyhMenus.setVisibility(View.VISIBLE);
        ivDiscountInfo.setVisibility(View.GONE);
    }

    protected void onBackPreviousGesture() {
        finish();
    }

    /**
     * Sets the banner height from the screen width using a fixed ratio. For example, 1080 px wide
     * gives (int)(1080 / 3.809) = 283 px. The existing LayoutParams object is changed in place,
     * and no setLayoutParams call follows.
     */
    private void initAdBannerHeight() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int bHeight = (int) (screenWidth / 3.809);

        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = bHeight;
    }

    /**
     * Builds the adapter from each item's picture URL in list order. Banner position therefore
     * matches list index, which the click handler uses to look up the link.
     */
    private void showTopBanner(List<ContentBean> list, int interval) {
        initAdBannerHeight();
        CircleIndicator indicator = new CircleIndicator(activity);

        List<String> stringList = new ArrayList<>();
        for (ContentBean contentBean : list) {
            stringList.add(contentBean.getPic());
        }
        TopBannerAdapter topBanner = new TopBannerAdapter(stringList, R.color.red_citizen, 8);
        banner.setIndicator(indicator);
        // The interval is taken in seconds: an interval of 5 gives a loop time of 5000 ms.
        banner.setLoopTime(1000 * interval);

        banner.setAdapter(topBanner);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Each banner tap records click "8" before opening the item's link with a progress
                // indicator.
                EventReporter.getInstance().saveClick("8");

                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", list.get(position).getLinkUrl());
                intent.putExtra("isShowProgress", true);

                startActivity(intent);
            }
        });
    }

    /**
     * Only the first entry of a code-0 response is displayed. An empty or null list returns early
     * and skips the balance query, while every other path ends in getMyAmount(2).
     */
    @Override
    public void onReqBuscodeSuc(GetBuscodeResp getBuscodeResp) {

        if (getBuscodeResp.getCode() == 0) {
            List<BuscodeBean> buscodeBeanList = getBuscodeResp.getData();
            if (buscodeBeanList == null || buscodeBeanList.size() == 0) {
                return;
            }

            BuscodeBean buscodeBean = buscodeBeanList.get(0);
            String qrBase64 = buscodeBean.getQrBase64();

            llAlert.setVisibility(View.GONE);

            showQrCode(qrBase64);

            // A successful code clears both blocking flags, so the next balance result can show
            // the QR panel again.
            noEnoughMoney = false;
            hasNoPayOrder = false;

        } else if (getBuscodeResp.getCode() == 1002) {//乘车码余额不足
            noEnoughMoney = true;
        } else if (getBuscodeResp.getCode() == 1004) {//有待支付订单
            // Retries once on a pending-order response. A second 1004 finds the flag already set,
            // so the request does not loop.
            if (!hasNoPayOrder) {
                hasNoPayOrder = true;
                iBuscodePresenter.reqBuscodeList(2);
            }
        } else {
            pbRefresh.setVisibility(View.GONE);
            ivAlert.setImageResource(R.drawable.ic_alert);
            tvAlertInfo.setText(getBuscodeResp.getMsg());
            ivQr.setVisibility(View.INVISIBLE);

            llAlert.setVisibility(View.VISIBLE);
        }
        iBuscodePresenter.getMyAmount(2);
    }

    /**
     * Sizes the QR image to two thirds of the screen width in both dimensions. For example, a 1080
     * px screen gives (1080 * 2) / 3 = 720 px, computed in integer arithmetic.
     */
    private void resetLayout() {
        int screenWidth = DeviceUtil.getScreenWidth(activity);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivQr.getLayoutParams();
        lp.height = screenWidth * 2 / 3;
        lp.width = screenWidth * 2 / 3;
        ivQr.setLayoutParams(lp);
    }

    /**
     * Shows the image and hides the spinner even if decoding fails. In that case the previous
     * bitmap, or an empty view, stays visible.
     */
    private void showQrCode(String qrBase64) {
        ivQr.setVisibility(View.VISIBLE);
        pbRefresh.setVisibility(View.GONE);

        int screenWidth = DeviceUtil.getScreenWidth(activity);
        Bitmap bitmap = ImageUtil.base64StrToBitmap(qrBase64);
        if (bitmap != null) {
            ivQr.setImageBitmap(bitmap);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivQr.getLayoutParams();
            lp.height = screenWidth * 2 / 3;
            lp.width = screenWidth * 2 / 3;
            ivQr.setLayoutParams(lp);

            //当前在乘车码页时调高屏幕亮度
            if (Common.mainActPageIndex == 2) {
                // Maximum brightness is applied only when the global page index equals 2.
                DeviceUtil.setLight(activity, 255);
            }
        }
    }

    // 设置当前屏幕亮度
    public static void setCurrentScreenBrightness(Activity activity, int value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value / 255.0F;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onReqBuscodeFail(String err) {
        Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPickCacheBuscodeCompleted(String qrBase64) {
        showQrCode(qrBase64);
    }

    /**
     * The amount is divided by 100 and formatted with two decimals, so 1234 displays as
     * "余额：¥12.34". The low-balance panel wins when noEnoughMoney is set or the amount is 150 or
     * less. Otherwise the recharge tip appears below 1000, and hasNoPayOrder chooses between the
     * unpaid-order panel and the QR code. For example, 120 gives the low-balance panel, 500 gives
     * the QR code with the tip, and 1500 gives the QR code without it.
     */
    @Override
    public void onGetMyAmountSuc(GetMyAmountResp getMyAmountResp) {
        if (getMyAmountResp.getCode() == 0 && getMyAmountResp.getData() != null) {
            double availableAmount = getMyAmountResp.getData().getAvailableAmount();
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            String mountStr = decimalFormat.format(availableAmount / 100);
            if (!noEnoughMoney && !(availableAmount <= 150)) {
                if (availableAmount < 1000) {
                    tvPayTip.setVisibility(View.VISIBLE);
                } else {
                    tvPayTip.setVisibility(View.INVISIBLE);
                }
                llMoneyNotEnough.setVisibility(View.GONE);

                if (hasNoPayOrder) {
                    llMoneyNotEnough.setVisibility(View.GONE);
                    rlQRcode.setVisibility(View.GONE);
                    ivDiscountInfo.setVisibility(View.GONE);
                    llNotPay.setVisibility(View.VISIBLE);
                } else {
                    llMoneyNotEnough.setVisibility(View.GONE);
                    rlQRcode.setVisibility(View.VISIBLE);

                    // The discount image is shown only for bind bank 3. Other values leave its
                    // visibility unchanged.
                    int bindBank = CacheInfoTool.pickBindBank();
                    if (bindBank == 3) {
                        ivDiscountInfo.setVisibility(View.VISIBLE);
                    } else if (bindBank == 4) {
                        ivDiscountInfo.setVisibility(View.GONE);
                    }

                    llNotPay.setVisibility(View.GONE);
                }
            } else {
                llMoneyNotEnough.setVisibility(View.VISIBLE);
                rlQRcode.setVisibility(View.GONE);
                ivDiscountInfo.setVisibility(View.GONE);
                llNotPay.setVisibility(View.GONE);
            }

            // The balance text is written on every code-0 response, whichever panel was chosen.
            tvCardMoney.setText("余额：¥" + mountStr);
        }
    }

    @Override
    public void getTopBannerErr(String err) {
    }

    /**
     * Uses the first item's interval for the whole banner. An empty or null list leaves the banner
     * untouched.
     */
    @Override
    public void showTopBanner(List<ContentBean> list) {
        if (list != null && list.size() > 0) {
            ContentBean contentBean = list.get(0);
            showTopBanner(list, contentBean.getInterval().intValue());
        }
    }

    /**
     * Code 0 hides the open prompt and alert and queries the balance with argument 0. Codes 1020
     * or 9103 close the host activity. Any other code shows the message, and only 1003 also shows
     * the tap-to-open prompt inside the alert.
     */
    @Override
    public void onReqBuscodeServiceStateSuc(RideCodeServiceStateResp rideCodeServiceStateResp) {
        if (rideCodeServiceStateResp.getCode() == 0) {
            tvOpenBuscode.setVisibility(View.INVISIBLE);

            llAlert.setVisibility(View.GONE);
            iBuscodePresenter.getMyAmount(0);
        } else if (rideCodeServiceStateResp.getCode() == 1020 || rideCodeServiceStateResp.getCode() == 9103) {
            finish();
        } else {
            pbRefresh.setVisibility(View.GONE);
            ivAlert.setImageResource(R.drawable.ic_alert);
            tvAlertInfo.setText(rideCodeServiceStateResp.getMsg());
            ivQr.setVisibility(View.INVISIBLE);

            if (rideCodeServiceStateResp.getCode() == 1003) {
                tvOpenBuscode.setVisibility(View.VISIBLE);
                tvOpenBuscode.setText(R.string.click_to_open_buscode);
                llAlert.setVisibility(View.VISIBLE);
            } else {
                tvOpenBuscode.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * This view makes no change for the QR-code, no-secret-status and contract callbacks that
     * follow.
     */
    @Override
    public void onShowQRcodeSuccess(QRcodeBean qRcodeBean) {
    }

    @Override
    public void onShowQRcodeFail(String errorMessage) {
    }

    @Override
    public void queryNoSecretStatusSuccess(QueryPayStatus queryPayStatus) {
    }

    @Override
    public void onAlipayContractSuccess(AlipayContract alipayContract) {
    }

    /**
     * Only an authenticated status records the cancel status and traffic-account flag and goes on
     * to the card query. A missing body or no auth shows the not-opened layout, and the chain
     * stops there. Even when auth is true but no traffic account is open, the not-opened layout is
     * shown, yet the card query still runs.
     */
    @Override
    public void onGetAccountStatusSuccess(AccountStatusBean accountStatusBean) {
        if (accountStatusBean != null && accountStatusBean.getData() != null && accountStatusBean.getData().isAuth()) {
            authStatus = true;
            accountCancelStatus = accountStatusBean.getData().getAccountCancelStatus();
            if (!accountStatusBean.getData().isOpenTrafficAccount()) {
                Common.isOpenedCitizencard = false;
                rlCitizencardOpenStatus.setVisibility(View.GONE);
                rlCitizencardCloseStatus.setVisibility(View.VISIBLE);
            }
            openTrafficAccount = accountStatusBean.getData().isOpenTrafficAccount();
            iBuscodePresenter.getQueryCardNo();
        } else {
            authStatus = false;
            Common.isOpenedCitizencard = false;
            rlCitizencardOpenStatus.setVisibility(View.GONE);
            rlCitizencardCloseStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetAccountStatusFail(String err) {
    }

    /**
     * Card status 0 or 1 counts as opened. That case stores the pay channel, shows a masked number
     * for channels 1 and 5, and requests the QR code. Any other status shows the not-opened
     * layout, and no code is requested. getData() is dereferenced without a null check.
     */
    @Override
    public void onQueryCardInfo(QueryCardInfo queryCardInfo) {
        if (queryCardInfo.getData().getCardStatus() == 1 || queryCardInfo.getData().getCardStatus() == 0) {
            Common.isOpenedCitizencard = true;
            rlCitizencardOpenStatus.setVisibility(View.VISIBLE);
            rlCitizencardCloseStatus.setVisibility(View.GONE);
            int payChannel = queryCardInfo.getData().getPayChannel();
            curPayChannel = payChannel;
            if (payChannel == 1) {
                //交通账户
                String trafficAccountNo = queryCardInfo.getData().getTrafficAccountNo();
                // Masks the same way as hideCardNo, leaving only the last four characters of
                // numbers longer than four.
                if(trafficAccountNo != null && trafficAccountNo.length() > 4){
                    String lastFourChars = trafficAccountNo.substring(trafficAccountNo.length() - 4, trafficAccountNo.length());
                    tvBankCard.setText("************" + lastFourChars);
                }else{
                    tvBankCard.setText(trafficAccountNo);
                }
                tvCardTypeTitle.setText("市民卡交通账户：");
                cardNo = trafficAccountNo;
                isHideStatus = true;
                ivEye.setImageResource(R.drawable.ic_pwd_eye_close);
            } else if (payChannel == 5) {
                //电子账户
                String cbhbIIAccountNo = queryCardInfo.getData().getCbhbIIAccountNo();
                if(cbhbIIAccountNo != null && cbhbIIAccountNo.length() > 4){
                    String lastFourChars = cbhbIIAccountNo.substring(cbhbIIAccountNo.length() - 4, cbhbIIAccountNo.length());
                    tvBankCard.setText("************" + lastFourChars);
                }else{
                    tvBankCard.setText(cbhbIIAccountNo);
                }
                tvCardTypeTitle.setText("渤海银行电子账户：");
                cardNo = cbhbIIAccountNo;
                isHideStatus = true;
                ivEye.setImageResource(R.drawable.ic_pwd_eye_close);
            }
            iBuscodePresenter.reqBuscodeList(2);
        } else {
            rlCitizencardOpenStatus.setVisibility(View.GONE);
            rlCitizencardCloseStatus.setVisibility(View.VISIBLE);
            Common.isOpenedCitizencard = false;
        }
    }

    /**
     * Card banners, balance failures and service-state failures make no change to this view.
     */
    @Override
    public void getCardBannerSuc(String positionId, List<ContentBean> list) {
    }
    @Override
    public void onGetMyAmountFail(String err) {
    }

    @Override
    public void onReqBuscodeServiceStateFail(String err) {
    }

}
