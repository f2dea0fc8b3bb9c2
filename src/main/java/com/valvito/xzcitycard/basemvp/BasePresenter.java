package com.valvito.xzcitycard.basemvp;

import android.app.Activity;
import android.support.v4.app.Fragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the subscriptions a presenter starts; detachView drops the view and
 * unsubscribes them, so no callback reaches a screen that is gone.
 */
public class BasePresenter<V extends MvpView> implements Presenter<V> {

    private V mMvpView;
    private CompositeSubscription mCompositeSubscription;

    @Override
    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    public V getMvpView() {
        return mMvpView;
    }

    /**
     * The Activity of the attached view: the view itself, or the Activity of a Fragment view.
     */
    public Activity getActivity() {
        if (mMvpView instanceof Activity) {
            return (Activity) mMvpView;
        }
        if (mMvpView instanceof Fragment) {
            return ((Fragment) mMvpView).getActivity();
        }
        return null;
    }

    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
