/*
 * Dispatches a BaseBean response by its code string. The re-login code starts LoginActivity from
 * the application context. "0000" is passed to onOk. Any other code shows the bean's message as a
 * toast, except for "E0006", and then goes to onFailure. Subclasses implement onOk and may
 * override onFailure.
 */
package com.valvito.xzcitycard.retrofitrxjava;

import android.content.Context;
import android.content.Intent;

import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.mvpview.activity.LoginActivity;
import com.valvito.xzcitycard.utils.PubUtils;

import rx.functions.Action1;

public abstract class SubscribeResult<T extends BaseBean> implements Action1<T> {
    private Context mContext;
    private String mMsg;

    protected boolean showDialog() {
        return false;
    }

    public SubscribeResult() {

    }

    public SubscribeResult(Context context) {
        this.mContext = context;
    }

    public SubscribeResult(Context context, String msg) {
        this.mContext = context;
        this.mMsg = msg;
    }

    @Override
    public void call(T t) {
        if ("010006".equals(t.getCode())) { // 需要重新登录
            Intent intent = new Intent(CustomApp.getInstance(), LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CustomApp.getInstance().startActivity(intent);
        } else if ("0000".equals(t.getCode())) {
            onOk(t);
        } else {
            if (!"E0006".equals(t.getCode())) {
                // Concatenating with "" makes a null message display as the text "null" instead of
                // passing null.
                PubUtils.popTipOrWarn(CustomApp.getInstance(), "" + t.getMessage());
            }
            onFailure(t);
        }
    }

    protected abstract void onOk(T t);

    protected void onFailure(T t) {

    }
}
