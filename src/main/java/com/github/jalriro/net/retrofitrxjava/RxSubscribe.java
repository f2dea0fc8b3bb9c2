/*
 * Base RxJava subscriber that shows a cancellable progress dialog while a request runs and hands
 * each item to onOk. On error it pops a tip and calls onFailure with one of four error types.
 * Cancelling the dialog unsubscribes the request. onCompleted and onError dismiss the dialog
 * created in onStart.
 */
package com.github.jalriro.net.retrofitrxjava;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.jalriro.tools.CommonUtils;
import com.github.jalriro.tools.PubUtils;

import java.io.IOException;
import java.net.ConnectException;

import rx.Subscriber;

public abstract class RxSubscribe<T> extends Subscriber<T> {

    /**
     * Error types passed to onFailure, chosen by onError in the order of its checks.
     */
    public static final int ERROR_TYPE_NO_NETWORK = 1;
    public static final int ERROR_TYPE_CONNECTORIO_EXCEPTION = 2;
    public static final int ERROR_TYPE_SERVER_EXCEPTION = 3;
    public static final int ERROR_TYPE_UNKNOW_EXCEPTION = 4;

    private Context mContext;
    private String mMsg;

    private SweetAlertDialog mSweetAlertDialog;

    public RxSubscribe(Context context, String msg){
        this.mContext = context;
        this.mMsg = msg;
    }

    public RxSubscribe(Context context){
        // Uses a fixed default title for the progress dialog.
        this(context, "正在加载中...");
    }

    /**
     * Override to return false for silent requests; the value must not change, because the dismiss
     * calls run only when it is true.
     */
    public boolean showDialog(){
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(showDialog() && mContext != null) {
            mSweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
            if(!TextUtils.isEmpty(mMsg)) {
                mSweetAlertDialog.setTitleText(mMsg);
            }
            mSweetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!isUnsubscribed()) {
                        unsubscribe();
                    }
                }
            });
            mSweetAlertDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        if(showDialog() && mContext != null) {
            mSweetAlertDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Network state is checked first, so with no connection every error counts as no-network;
        // ConnectException is an IOException, so both land in the second branch.
        if(!CommonUtils.hasNetwork(mContext)) {
            PubUtils.popTipOrWarn(mContext, "暂无网络连接！");
            onFailure(e, ERROR_TYPE_NO_NETWORK);
        } else if(e instanceof ConnectException || e instanceof IOException) {
            PubUtils.popTipOrWarn(mContext, "服务器忙，请稍候再试！");
            onFailure(e, ERROR_TYPE_CONNECTORIO_EXCEPTION);
        } else if(e instanceof ServerException) {
            PubUtils.popTipOrWarn(mContext, e.getMessage());
            onFailure(e, ERROR_TYPE_SERVER_EXCEPTION);
        } else {
            PubUtils.popTipOrWarn(mContext, "系统错误");
            onFailure(e, ERROR_TYPE_UNKNOW_EXCEPTION);
        }

        if(showDialog() && mContext != null) {
            mSweetAlertDialog.dismiss();
        }
    }

    @Override
    public void onNext(T t) {
        onOk(t);
    }

    protected abstract void onOk(T t);

    /**
     * Empty hook for subclasses to react to a classified error after its tip is shown.
     */
    protected void onFailure(Throwable e, int type){

    }
}
