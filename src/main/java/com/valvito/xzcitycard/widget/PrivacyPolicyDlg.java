/*
 * Builds and shows a non-cancelable privacy dialog whose message holds two links that open
 * BrowserActivity with a page URL, plus exit and agree buttons. One shared instance is rebound to
 * an activity by getInstance. buildDlg must run before show or dismiss, since both use the dialog
 * it creates. Each button first dismisses the dialog and then calls its registered listener, if
 * one is set.
 */
package com.valvito.xzcitycard.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.widget.clickspan.LinkClickSpan;
import com.valvito.xzcitycard.widget.clickspan.UrlSpanClickListener;

public class PrivacyPolicyDlg {
    /**
     * Single shared instance: each getInstance call replaces its activity, so building and showing
     * use whichever activity was passed last.
     */
    private static PrivacyPolicyDlg instance = new PrivacyPolicyDlg();
    private Activity activity;
    private Dialog dlg;
    private OnDisagreeButtonClickListener onDisagreeButtonClickListener;
    private OnAgreeButtonClickListener onAgreeButtonClickListener;

    private PrivacyPolicyDlg() {
    }

    public static PrivacyPolicyDlg getInstance(Activity activity) {
        instance.activity = activity;
        return instance;
    }

    public interface OnDisagreeButtonClickListener {
        void onButtonClick();
    }

    public interface OnAgreeButtonClickListener {
        void onButtonClick();
    }




    /**
     * Inflates the layout and wires the links and buttons, replacing any earlier dialog reference,
     * so call it again after getInstance with a new activity before showing.
     */
    public void buildDlg() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dlgView = inflater.inflate(R.layout.dlg_privacy, null);
        TextView tvContent = (TextView) dlgView.findViewById(R.id.tv_content);
        SpannableString spannableString = new SpannableString(activity.getResources().getString(R.string.privacy_policy_tip_msg_1));
        // Span offsets are fixed character positions: 4 to 10 and 11 to 17 each cover six
        // characters with the end excluded, so changing the resource text means moving these
        // numbers.
        spannableString.setSpan(new LinkClickSpan(activity, "《服务协议》", new UrlSpanClickListener() {
            @Override
            public void onClick(View view, String content) {
                // Opens the in-app browser with the page URL under the "url" extra; the clicked
                // label text passed in is not used.
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.USER_PROTOCOL);
                activity.startActivity(intent);
            }
        }), 4, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkClickSpan(activity, "《隐私政策》", new UrlSpanClickListener() {
            @Override
            public void onClick(View view, String content) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.PRIVACY_CLAUSE);
                activity.startActivity(intent);
            }
        }), 11, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        // LinkMovementMethod is what routes taps to the ClickableSpans' onClick, and the
        // transparent highlight hides the background normally drawn on a tapped link.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));

        TextView tvExit = (TextView) dlgView.findViewById(R.id.tv_exit);
        TextView tvAgree = (TextView) dlgView.findViewById(R.id.tv_agree);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the listener runs, so the listener always sees it
                // already dismissed.
                dismiss();
                if (onDisagreeButtonClickListener != null) {
                    onDisagreeButtonClickListener.onButtonClick();
                }
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onAgreeButtonClickListener != null) {
                    onAgreeButtonClickListener.onButtonClick();
                }
            }
        });


        // Only the dialog is created here; it is not shown until show is called.
        dlg = new Dialog(activity, R.style.DialogStyle);
        dlg.setContentView(dlgView);
    }


    /**
     * Requires buildDlg first. The width is set after show: on a 1080-pixel-wide screen, 1080 *
     * 0.90 gives 972 pixels. Being non-cancelable, the dialog ignores back and outside touches,
     * leaving only the two buttons to close it.
     */
    public void show() {
        dlg.show();
        dlg.setCancelable(false);
        //根据屏幕宽度自适应调整dlg的宽度
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm); //获取屏幕像素
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.width = (int) (dm.widthPixels * 0.90);
        dlg.getWindow().setAttributes(params);
    }


    public void dismiss() {
        dlg.dismiss();
    }

    /**
     * Listeners persist on the shared instance across activities until replaced.
     */
    public void setOnDisagreeButtonClickListener(OnDisagreeButtonClickListener onDisagreeButtonClickListener) {
        this.onDisagreeButtonClickListener = onDisagreeButtonClickListener;
    }

    public void setOnAgreeButtonClickListener(OnAgreeButtonClickListener onAgreeButtonClickListener) {
        this.onAgreeButtonClickListener = onAgreeButtonClickListener;
    }
}
