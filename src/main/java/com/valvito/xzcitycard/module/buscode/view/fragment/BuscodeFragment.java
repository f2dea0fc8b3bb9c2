/*
 * Shows the ride code page. The page shows either a prompt to open no-secret Alipay payment or the
 * QR area, depending on the status BuscodePresenter reports, plus a top banner and buttons that
 * open web pages. onCreateView binds the views, sets listeners, sizes the QR image and creates the
 * presenter. Visibility changes, refreshData and onResume ask for the no-secret status;
 * queryNoSecretStatusSuccess switches panels and, when signed, calls refreshQrCode. The reply to
 * that call arrives in onReqBuscodeSuc, and showQrCode decodes it. getCardBannerSuc builds the
 * banner; most other callbacks do nothing here.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvito.xzcitycard.ChoosePayActivity;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventtracking.EventReporter;
import com.valvito.xzcitycard.module.base.BaseWebFrgmt;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.buscode.presenter.BuscodePresenter;
import com.valvito.xzcitycard.module.buscode.view.IBuscodeView;
import com.valvito.xzcitycard.module.buscode.view.TopBannerAdapter;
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
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.ImageUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class BuscodeFragment extends BaseWebFrgmt implements IBuscodeView {
    private View inflate;
    private FragmentActivity activity;
    private ImageView ivQr;
    private Button open;
    private LinearLayout jumtChoosepay;
    private LinearLayout qfbj;
    private LinearLayout cjwt;
    private LinearLayout syjl;
    private Banner banner;
    /**
     * Set to true on reply code 1004 and to false on code 0. Other codes leave it unchanged, so
     * after an error the panel layout follows the previous reply.
     */
    private boolean hasNoPayOrder = false;
    private BuscodePresenter iBuscodePresenter;
    private Button notPayOrder;
    private LinearLayout notPay;
    private ProgressBar pbRefresh;
    private RelativeLayout rlQRcode;
    private ImageView ivDiscountInfo;
    private LinearLayout payQRRefresh;
    private LinearLayout notOpenPay;
    private LinearLayout llQRcodeShow;
    private LinearLayout llAlert;
    private TextView tvAlertInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept as a field because findView looks up every child inside this root.
        inflate = inflater.inflate(R.layout.frgmt_buscode, container, false);
        activity = getActivity();
        // Listeners only read the presenter when clicked, so it is fine that initData creates it
        // afterwards. resetLayout needs activity, which is assigned on the line above.
        initView();
        initData();
        return inflate;
    }

    private void initView() {
        findView();
        setListener();
        // Sizes the QR image before any code arrives, so the area already has its final size.
        resetLayout();
    }

    private void findView() {
        ivQr = (ImageView) inflate.findViewById(R.id.iv_qr);
        open = (Button) inflate.findViewById(R.id.open_buscode_btn);
        jumtChoosepay = (LinearLayout) inflate.findViewById(R.id.jumt_to_choosepay);
        qfbj = (LinearLayout) inflate.findViewById(R.id.buscode_qfbj);
        cjwt = (LinearLayout) inflate.findViewById(R.id.buscode_cjwt);
        syjl = (LinearLayout) inflate.findViewById(R.id.buscode_syjl);
        banner = (Banner) inflate.findViewById(R.id.banner_ad);
        notPayOrder = (Button) inflate.findViewById(R.id.not_pay_order);
        notPay = (LinearLayout) inflate.findViewById(R.id.citizen_notpay);
        pbRefresh = (ProgressBar) inflate.findViewById(R.id.pb_refresh);
        rlQRcode = inflate.findViewById(R.id.rl_qr);
        ivDiscountInfo = inflate.findViewById(R.id.iv_discount_info);
        payQRRefresh = inflate.findViewById(R.id.payQR_refresh);
        notOpenPay = inflate.findViewById(R.id.not_open_pay);
        llQRcodeShow = inflate.findViewById(R.id.ll_qr_show);
        llAlert = inflate.findViewById(R.id.ll_alert);
        tvAlertInfo = inflate.findViewById(R.id.tv_info);
    }

    private void setListener() {
        open.setOnClickListener((view) -> {
            // Both the open button and the choose-pay row start ChoosePayActivity with request
            // code 1105.
            startActivityForResult(new Intent(activity, ChoosePayActivity.class), 1105);
        });
        jumtChoosepay.setOnClickListener((view) -> {
            startActivityForResult(new Intent(activity, ChoosePayActivity.class), 1105);
        });
        syjl.setOnClickListener((view) -> {
            Intent intent = new Intent(activity, BrowserActivity.class);
            // codeType=4 is the same value refreshQrCode passes to reqBuscodeList.
            intent.putExtra("url", Const.H5_SERVER + "/nBuscoderecord?codeType=4");
            startActivity(intent);
        });
        qfbj.setOnClickListener((view) -> {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", Const.H5_SERVER + "/nErrorOrder?codeType=4");
            startActivity(intent);
        });
        cjwt.setOnClickListener((view) -> {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", Const.WebPageUrl.N_PROBLEM);
            startActivity(intent);
        });
        notPayOrder.setOnClickListener((view) -> {
            Intent intent = new Intent(activity, BrowserActivity.class);
            // Opens the same page as the qfbj row.
            intent.putExtra("url", Const.H5_SERVER + "/nErrorOrder?codeType=4");
            startActivity(intent);
        });
        ivQr.setOnClickListener((view) -> {
            //refresh qr code
            refreshQrCode();
        });
        payQRRefresh.setOnClickListener((view) -> {
            //refresh qr code
            refreshQrCode();
        });
    }

    private void refreshQrCode() {
        // The spinner stays until a reply arrives, and is hidden in showQrCode or in the 1004 and
        // error branches of onReqBuscodeSuc.
        pbRefresh.setVisibility(View.VISIBLE);
        // 4 matches the codeType=4 used in the web page URLs above.
        iBuscodePresenter.reqBuscodeList(4);
    }

    private void initData() {
        iBuscodePresenter = new BuscodePresenter(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("b--------->", isVisibleToUser + "");
        if (isVisibleToUser) {
            // setUserVisibleHint can run before onCreateView has created the presenter; the guard
            // skips the requests in that case.
            if (iBuscodePresenter == null) {
                return;
            }
            iBuscodePresenter.queryNoSecretStatus();//用户是否开启了免密
            // "8" is also the id that the banner click reports through saveClick.
            iBuscodePresenter.getCardBanner("3", "8");
            // The account status replies are handled by empty callbacks, so this request changes
            // nothing on this page.
            iBuscodePresenter.getAccountStatus();
        }
    }

    //刷新数据
    public void refreshData() {
        if (iBuscodePresenter == null) {
            return;
        }
        iBuscodePresenter.queryNoSecretStatus();//用户是否开启了免密
        iBuscodePresenter.getCardBanner("3", "8");//get top banner bg data
        iBuscodePresenter.getAccountStatus();//查询账户状态
    }

    //签约成功后切换免密界面
    private void refreshPay(boolean status) {
        if (status) {
            //已签约
            notOpenPay.setVisibility(View.GONE);
            llQRcodeShow.setVisibility(View.VISIBLE);
            refreshQrCode();  //刷新二维码
        } else {
            //未签约
            llQRcodeShow.setVisibility(View.GONE);
            notOpenPay.setVisibility(View.VISIBLE);
        }
    }

    private void initAdBannerHeight() {
        // The value is used as the banner height: screen width divided by 3.809 and truncated, so
        // 1080 px gives 283 px.
        int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels / 3.809);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Changes the existing params object in place; the new height applies on the next layout
        // pass.
        layoutParams.height = screenWidth;
    }

    private void showTopBanner(List<ContentBean> list, int loopSeconds) {
        initAdBannerHeight();
        CircleIndicator circleIndicator = new CircleIndicator(activity);
        List<String> datas = new ArrayList<>();
        // Images are added in list order, so the click position also indexes list.
        for (ContentBean contentBean : list) {
            datas.add(contentBean.getPic());
        }
        // Red background and radius 8, matching TopBannerAdapter's three-argument constructor.
        TopBannerAdapter topBannerAdapter = new TopBannerAdapter(datas, R.color.red_citizen, 8);
        banner.setIndicator(circleIndicator);
        // Seconds are converted to milliseconds: 5 becomes 5000.
        banner.setLoopTime(loopSeconds * 1000);
        //设置数据适配
        banner.setAdapter(topBannerAdapter);
        banner.setOnBannerListener((data, position) -> {
            //report banner click event
            EventReporter.getInstance().saveClick("8");
            Intent intent = new Intent(activity, BrowserActivity.class);
            // position indexes the original ContentBean list to get the link for the clicked
            // slide.
            intent.putExtra("url", list.get(position).getLinkUrl());
            intent.putExtra("isShowProgress", true);
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新界面数据
        iBuscodePresenter.queryNoSecretStatus();
    }

    /**
     * 设置窗口亮度
     *
     * @param brightness 0-255 越小越暗,越大越亮.
     */
    public static void setCurrentScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Scales 0 to 255 onto the window's 0.0 to 1.0 range; 128 gives about 0.502.
        float f = brightness / 255.0f;
        lp.screenBrightness = f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onReqBuscodeSuc(GetBuscodeResp getBuscodeResp) {

        // Code 0 shows the first QR code, 1004 marks an unpaid order, and any other code shows the
        // reply message in the alert.
        if (getBuscodeResp.getCode() == 0) {
            //显示乘车码
            List<BuscodeBean> data = getBuscodeResp.getData();
            // Null or empty data returns before any view or the flag is touched.
            if (data == null || data.size() == 0) {
                return;
            }
            // Only the first entry's QR image is used.
            String qrBase64 = data.get(0).getQrBase64();
            llAlert.setVisibility(View.GONE);
            showQrCode(qrBase64);
            hasNoPayOrder = false;
        } else if (getBuscodeResp.getCode() == 1004) {
            //您有未完成订单，暂不能乘车
            hasNoPayOrder = true;
            pbRefresh.setVisibility(View.GONE);
        } else {
            pbRefresh.setVisibility(View.GONE);
            tvAlertInfo.setText(getBuscodeResp.getMsg());
            // INVISIBLE keeps the QR image's space, so the alert shows without the layout
            // shrinking.
            ivQr.setVisibility(View.INVISIBLE);
            llAlert.setVisibility(View.VISIBLE);
        }


        // Reached for every reply except the empty-data return. It shows either the QR area or the
        // unpaid-order panel.
        if (hasNoPayOrder) {
            rlQRcode.setVisibility(View.GONE);
            ivDiscountInfo.setVisibility(View.GONE);
            notPay.setVisibility(View.VISIBLE);
        } else {
            rlQRcode.setVisibility(View.VISIBLE);
            ivDiscountInfo.setVisibility(View.VISIBLE);
            notPay.setVisibility(View.GONE);
        }

    }

    private void showQrCode(String qrBase64) {
        ivQr.setVisibility(View.VISIBLE);
        pbRefresh.setVisibility(View.GONE);
        // Integer math at two-thirds of the screen width: 1080 px gives 2160 / 3 = 720 px.
        int width = DeviceUtil.getScreenWidth(activity) * 2 / 3;
        Bitmap bitmap = ImageUtil.base64StrToBitmap(qrBase64);
        // If decoding fails, the old image stays, though the spinner is already hidden and the
        // view is visible.
        if (bitmap != null) {
            ivQr.setImageBitmap(bitmap);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivQr.getLayoutParams();
            layoutParams.height = width;
            layoutParams.width = width;
            ivQr.setLayoutParams(layoutParams);
            // Raises the screen to full brightness only when the shared Common.mainActPageIndex
            // equals 2.
            if (Common.mainActPageIndex == 2) {
                DeviceUtil.setLight(activity, 255);
            }
        }

    }

    private void resetLayout() {
        // Same two-thirds-width square as showQrCode, applied once at start-up.
        int width = DeviceUtil.getScreenWidth(activity) * 2 / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivQr.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        ivQr.setLayoutParams(layoutParams);
    }

    @Override
    public void onReqBuscodeFail(String error) {

    }

    @Override
    public void onReqBuscodeServiceStateSuc(RideCodeServiceStateResp resp) {

    }

    @Override
    public void onReqBuscodeServiceStateFail(String error) {

    }

    @Override
    public void onGetMyAmountSuc(GetMyAmountResp resp) {

    }

    @Override
    public void onGetMyAmountFail(String error) {

    }

    @Override
    public void onAlipayContractSuccess(AlipayContract contract) {

    }

    @Override
    public void onShowQRcodeSuccess(QRcodeBean qRcodeBean) {

    }

    @Override
    public void onGetAccountStatusSuccess(AccountStatusBean statusBean) {

    }

    @Override
    public void onGetAccountStatusFail(String error) {

    }

    @Override
    public void onShowQRcodeFail(String error) {

    }

    @Override
    public void getCardBannerSuc(String code, List<ContentBean> entity) {
        // A null or empty list leaves the current banner as it is; slides rotate every 5 seconds.
        if (entity != null && entity.size() > 0) {
            showTopBanner(entity, 5);
        }
    }

    @Override
    public void getTopBannerErr(String info) {

    }

    @Override
    public void onPickCacheBuscodeCompleted(String error) {

    }

    @Override
    public void onQueryCardInfo(QueryCardInfo queryCardInfo) {

    }

    @Override
    public void showTopBanner(List<ContentBean> list) {

    }

    @Override
    public void queryNoSecretStatusSuccess(QueryPayStatus status) {
        // Only a reply whose message is "success" changes the panels; any other message leaves
        // them as they are.
        if (status.getMsg().equals("success")) {
            int ali = status.getData().getAli();
            status.getData().getWx();
            // An ali value of 1 shows the QR area and requests a fresh code; any other value shows
            // the not-opened panel.
            if (ali == 1) {
                notOpenPay.setVisibility(View.GONE);
                llQRcodeShow.setVisibility(View.VISIBLE);
                refreshQrCode();
            } else {
                llQRcodeShow.setVisibility(View.GONE);
                notOpenPay.setVisibility(View.VISIBLE);
            }
        }
    }
}
