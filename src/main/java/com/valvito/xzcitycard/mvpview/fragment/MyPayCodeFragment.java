/*
 * Shows a payment QR code for the bound city card and keeps it fresh. A content query goes to
 * QueryPayPresenter, and on a "0000" result the presenter is asked for image bytes, which
 * onCodeImageData decodes and shows. After each image, one timer starts a new query after 60
 * seconds and another turns the refresh label back to its grey tip after 3 seconds. Timer tasks
 * run off the main thread, so they only post messages to the Handler, which edits views and starts
 * queries. isRefreshing is shared by the click, resume and timer paths.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.melsadex.xuzhou.common.ToastUtils;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.QrContentBean;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;
import com.valvito.xzcitycard.mvpview.QueryPayMvpView;
import com.valvito.xzcitycard.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class MyPayCodeFragment extends BaseFragment implements QueryPayMvpView, OnFragmentRefresh {
    @Bind(R.id.iv_secodecode)
    ImageView iv_secodecode;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.nomenoy)
    LinearLayout nomenoy;
    @Inject
    QueryPayPresenter mPresenter;
    /**
     * A pending timer is cancelled and replaced rather than reused, since a cancelled Timer
     * accepts no more tasks; null means nothing is scheduled.
     */
    private Timer timer1 = new Timer();
    private Timer timer2 = new Timer();
    /**
     * 刷新时间
     */
    private static final int REFRESH_TIME = 60000;
    /**
     * True while a QR content request is in flight. The click handler and the timed refresh both
     * check it so only one request runs at a time. A received image or a failed query sets it back to false.
     */
    private boolean isRefreshing = false;
    /**
     * Card number from the last onResume; empty means no card is bound and no query is made.
     */
    String cityCardNo = "";



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_my_paycode, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual refresh is ignored while a request is in flight; otherwise the pending
                // 60-second auto refresh is dropped so it cannot start a second query.
                if (!isRefreshing) {
                    if (timer1 != null) {
                        timer1.cancel();
                        timer1 = null;
                    }
                    isRefreshing = true;
                    mPresenter.queryQrContent();
                }
            }
        });
    }

    @Override
    protected CharSequence getTopTitle() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        cityCardNo = CommonUtils.bindCardCheck(getContext());
        if(!TextUtils.isEmpty(cityCardNo)) {
            // Each resume queries anew even if a timer is pending; the flag makes a timer or click
            // that fires meanwhile do nothing.
            isRefreshing = true;
            mPresenter.queryQrContent();
        }
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onCodeImageData(byte[] datas) {
        // Null bytes mean no image: show the placeholder, clear the flag and stop both timers, so
        // no automatic retry or label reset follows; only a click or the next resume queries
        // again.
        if(datas == null){
            isRefreshing = false;
            nomenoy.setVisibility(View.VISIBLE);
            iv_secodecode.setVisibility(View.GONE);
            if (timer1 != null) {
                timer1.cancel();
                timer1 = null;
            }
            if (timer2 != null) {
                timer2.cancel();
                timer2 = null;
            }
        }else {
            nomenoy.setVisibility(View.GONE);
            iv_secodecode.setVisibility(View.VISIBLE);
            iv_secodecode.setImageBitmap(BitmapFactory.decodeByteArray(datas, 0, datas.length));
            refresh.setText(R.string.pay_refreshed);
            refresh.setTextColor(Color.parseColor("#9B2512"));
            Drawable drawable = getResources().getDrawable(R.drawable.refreshed);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            refresh.setCompoundDrawables(drawable, null, null, null);
            isRefreshing = false;
            /**
             * 1、刷新二维码
             */
            if (timer1 != null) {
                timer1.cancel();
            }
            // The old Timer is cancelled before a fresh one is made, so only one automatic refresh
            // is ever pending.
            timer1 = new Timer();
            timer1.schedule(getTimerTask(), REFRESH_TIME);

            /**
             * 2、变回灰色
             */
            if (timer2 != null) {
                timer2.cancel();
            }
            timer2 = new Timer();
            // 60000 / 20 = 3000 ms, so the "refreshed" label lasts 3 seconds before message 2
            // restores the tip.
            timer2.schedule(getTimerTask2(), REFRESH_TIME/20);
        }

    }

    @Override
    public void onQueryQrContent(QrContentBean qrContentBean) {
        // Null content shows the placeholder and clears the flag; unlike the image path, no timer
        // is cancelled here.
        if(qrContentBean == null){
            isRefreshing = false;
            nomenoy.setVisibility(View.VISIBLE);
            iv_secodecode.setVisibility(View.GONE);

        }else if(qrContentBean.getCode().equals("0000")){
            nomenoy.setVisibility(View.GONE);
            iv_secodecode.setVisibility(View.VISIBLE);
            // On success isRefreshing stays true; onCodeImageData clears it when the image request
            // returns.
            mPresenter.obtainCodeImage(Constant.BASE_URL + "tools/simpleQrCode?content=" + qrContentBean.getReturnValue() + "&size=500&type=0&url=" + "http://127.0.0.1:8080/xzsmk/icon/qrcode_icon@2x.png");

        }else{
            nomenoy.setVisibility(View.VISIBLE);
            iv_secodecode.setVisibility(View.GONE);
            isRefreshing = false;
            // Any other code shows the placeholder and the server's message as a short toast.
            ToastUtils.shortToast(getContext(),qrContentBean.getMessage());
        }

    }

    /**
     * Runs on the Timer thread, so it only posts message 1 to handler instead of querying
     * directly.
     */
    private TimerTask getTimerTask() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        return timerTask;
    }

    private TimerTask getTimerTask2() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };

        return timerTask;
    }


    /**
     * Built with the no-argument constructor, so messages are handled on the Looper of the thread
     * that constructs the fragment.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A timed refresh uses the same guard as a click: skipped while a request is
                    // pending.
                    if (!isRefreshing) {
                        if (timer1 != null) {
                            timer1.cancel();
                            timer1 = null;
                        }
                        isRefreshing = true;
                        mPresenter.queryQrContent();
                    }
                    break;
                case 2:
                    refresh.setText(R.string.pay_refresh_tip);
                    refresh.setTextColor(Color.parseColor("#9B9B9B"));
                    Drawable drawable = getResources().getDrawable(R.drawable.norefresh);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    refresh.setCompoundDrawables(drawable, null, null, null);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both timers when the view goes away so neither starts a query nor edits the label
        // afterward; a message already posted to handler is not removed here.
        if (timer1 != null) {
            timer1.cancel();
        }
        if (timer2 != null) {
            timer2.cancel();
        }
        timer1 = null;
        timer2 = null;
    }

}
