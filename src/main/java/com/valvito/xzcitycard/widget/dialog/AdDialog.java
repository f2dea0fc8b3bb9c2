/*
 * Shows one ad image in a dialog with a close icon. Tapping the image records a click event; when
 * a link is present, it also opens that link in the in-app browser and closes the dialog. The
 * caller builds the dialog with the image URL, the link and a display time, then calls showDlg.
 * showDlg shows the dialog, sizes the window to 80% of the screen width and can schedule an
 * automatic dismiss. Touches outside never close the dialog, but the back key does.
 */
package com.valvito.xzcitycard.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventtracking.EventReporter;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.util.DeviceUtil;

public class AdDialog extends Dialog {
    private Activity activity;
    private String picUrl;
    private String adLink;

    private int showSeds = 0; // 展示时间(秒), 0 保持展示,不自动消失

    public AdDialog(Activity activity, String picUrl, String adLink, int showSeds) {
        super(activity, R.style.dialog_ad);
        this.activity = activity;
        this.picUrl = picUrl;
        this.adLink = adLink;
        this.showSeds = showSeds;
    }

    private ImageView ivClose;
    private ImageView ivAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_ad);
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        this.ivClose = (ImageView) findViewById(R.id.iv_close);
        this.ivAd = (ImageView) findViewById(R.id.iv_ad);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        int width = (int) (DeviceUtil.getScreenWidth(activity) * 0.8);
        Glide.with(ivAd.getContext())
                .load(picUrl)
                .into(ivAd);


        // The cast assumes the image sits inside a LinearLayout in dlg_ad. The image gets a fixed
        // 2:3 ratio from 80% of the screen width: a 1080-pixel-wide screen gives 864 by 1296.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAd.getLayoutParams();
        params.width = width;
        params.height = (int) (width * 1.5);
        ivAd.setLayoutParams(params);


        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save counts data
                EventReporter.getInstance().saveClick("2");

                // The click is reported before this check, so taps are counted even without a
                // link. With an empty link the dialog stays open.
                if (TextUtils.isEmpty(adLink)) {
                    return;
                }

                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", adLink);
                intent.putExtra("isShowProgress", true);
                activity.startActivity(intent);

                AdDialog.this.dismiss();
            }
        });

    }

    public void showDlg() {
        // The first show() runs onCreate, so the layout exists before the window attributes below
        // replace the width and gravity from the style.
        show();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕尺寸
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (DeviceUtil.getScreenWidth(activity) * 0.8); // 改变窗口宽度为屏幕宽度80%
        attributes.gravity = Gravity.CENTER_VERTICAL; // 设置位置

        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        if (showSeds > 0) {
            // A Handler built with no arguments binds to the calling thread's Looper, so showDlg
            // must run on a thread that has one, normally the main thread. A value of 3 becomes a
            // 3000 ms delay, and the dismiss still runs if the user has already closed the dialog.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dismiss();
                }
            }, showSeds * 1000);
        }
    }
}
