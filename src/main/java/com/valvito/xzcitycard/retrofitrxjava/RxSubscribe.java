/*
 * Base RxJava Subscriber that wraps a request in a cancelable progress dialog and turns errors
 * into a toast plus a typed failure callback. The dialog is shown in onStart only when
 * showDialog() returns true and a context was given. onCompleted and onError dismiss that same
 * dialog under the same condition. onNext forwards each item to onOk. Cancelling the dialog
 * unsubscribes, so the user can abandon the request. Subclasses implement onOk and may override
 * onFailure and showDialog.
 */
package com.valvito.xzcitycard.retrofitrxjava;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.utils.PubUtils;

import java.io.IOException;
import java.net.ConnectException;

import rx.Subscriber;

public abstract class RxSubscribe<T> extends Subscriber<T> {
    /**
     * Error types passed to onFailure; onError picks one by checking network state first and then
     * the exception class.
     */
    public static final int ERROR_TYPE_NO_NETWORK = 1;// 无网络
    public static final int ERROR_TYPE_CONNECTORIO_EXCEPTION = 2;// 连接异常
    public static final int ERROR_TYPE_SERVER_EXCEPTION = 3;        // 服务提供的异常
    public static final int ERROR_TYPE_UNKNOW_EXCEPTION = 4;        // 系统未知的错误

    /**
     * A null context suppresses the dialog in every callback, so mSweetAlertDialog is created and
     * dismissed only when the context is non-null and showDialog() holds.
     */
    private Context mContext;
    private String mMsg;
    private SweetAlertDialog mSweetAlertDialog;

    // 默认显示dialog
    public RxSubscribe(Context context, String msg) {
        this.mContext = context;
        this.mMsg = msg;
    }

    public RxSubscribe(Context context) {
        this(context, "正在加载中...");
    }

    /**
     * Consulted in onStart, onCompleted and onError, so an override must return the same value for
     * the whole subscription, because dismissal assumes onStart created the dialog.
     */
    public boolean showDialog() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog() && mContext != null) {
            mSweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
            // An empty message keeps the dialog's default title.
            if (!TextUtils.isEmpty(mMsg)) {
                mSweetAlertDialog.setTitleText(mMsg);
            }
            mSweetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The guard keeps a repeated cancel from unsubscribing twice.
                    if (!RxSubscribe.this.isUnsubscribed()) {
                        RxSubscribe.this.unsubscribe();
                    }
                }
            });
            mSweetAlertDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        if (showDialog() && mContext != null) {
            try {
                // Blocks the calling thread for two seconds before dismissing, so the dialog stays
                // up that long after completion.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mSweetAlertDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Context applicationContext = CustomApp.getInstance();
        // Network availability is tested first, so with no connection every exception, a
        // ServerException included, is reported as ERROR_TYPE_NO_NETWORK.
        if (!PubUtils.hasNetwork(applicationContext)) {
            PubUtils.popTipOrWarn(applicationContext, "暂无网络连接！");
            onFailure(e, ERROR_TYPE_NO_NETWORK);
        } else if (e instanceof ConnectException || e instanceof IOException) {
            PubUtils.popTipOrWarn(applicationContext, "服务器忙，请稍候再试！");
            onFailure(e, ERROR_TYPE_CONNECTORIO_EXCEPTION);
        } else if (e instanceof ServerException) {
            // The server's own exception message becomes the toast text.
            PubUtils.popTipOrWarn(applicationContext, e.getMessage());
            onFailure(e, ERROR_TYPE_SERVER_EXCEPTION);
        } else {
            PubUtils.popTipOrWarn(applicationContext, "系统错误");
            onFailure(e, ERROR_TYPE_UNKNOW_EXCEPTION);
        }
        // Dismissal comes after onFailure, so a subclass's failure handling runs while the dialog
        // is still shown.
        if (showDialog() && mContext != null) {
            mSweetAlertDialog.dismiss();
        }
    }

    @Override
    public void onNext(T t) {
        onOk(t);
    }

    protected abstract void onOk(T t);

    protected void onFailure(Throwable e, int errorType) {

    }
}
