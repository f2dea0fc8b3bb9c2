package com.valvito.xzcitycard.retrofitrxjava;

import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.utils.PubUtils;

import java.io.IOException;

import rx.functions.Action1;

/**
 * Error side of a request: tells the view what kind of failure it was (no network, server not
 * reachable, other), then hands the throwable to onCall.
 */
public abstract class ErrorAction implements Action1<Throwable> {

    private MvpView mMvpView;

    public ErrorAction(MvpView mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        if (mMvpView != null) {
            if (!PubUtils.hasNetwork(CustomApp.getInstance())) {
                mMvpView.onNoNetworkErrorTip();
            } else if (throwable instanceof IOException) {
                mMvpView.onServerErrorTip();
            } else {
                mMvpView.onSystemException();
            }
        }
        onCall(throwable);
    }

    public abstract void onCall(Throwable throwable);
}
