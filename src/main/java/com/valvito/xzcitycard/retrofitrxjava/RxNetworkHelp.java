/*
 * Unwraps BaseRes responses into their payload: a Transformer turns code "0000" into the return
 * value, code "010006" into opening the login screen plus an error, and any other code into a
 * ServerException carrying the server message.
 */
package com.valvito.xzcitycard.retrofitrxjava;

import android.content.Intent;

import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.bean.resbean.BaseRes;
import com.valvito.xzcitycard.mvpview.activity.LoginActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxNetworkHelp {
    /**
     * Apply with compose on an Observable<BaseRes<T>>; results arrive on the main thread and
     * server errors reach the subscriber's onError.
     */
    public static <T> Observable.Transformer<BaseRes<T>, T> handleResult() {
        // 封装返回结果Transformer
        return new Observable.Transformer<BaseRes<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseRes<T>> responseObservable) {
                return responseObservable
                        . flatMap(new Func1<BaseRes<T>, Observable<T>>(){
                            @Override
                            public Observable<T> call(BaseRes<T> result) {
                                if ("0000".equals(result.getCode())) {
                                    return createData(result.getReturnValue());
                                } else if ("010006".equals(result.getCode())){
                                    Intent i = new Intent(CustomApp.getInstance(), LoginActivity.class);
                                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                    // started from the application context, not from an Activity.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    CustomApp.getInstance().startActivity(i);
                                    // ""+ turns a null message into the text "null" instead of
                                    // passing null to ServerException.
                                    return Observable.error(new ServerException(""+result.getMessage()));
                                }else{
                                    return Observable.error(new ServerException(""+result.getMessage()));
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }

        };
    }




    /**
     * Emits the one value, null included, then completes; if the subscriber's onNext throws, the
     * exception is routed to its onError.
     */
    private static <T> Observable<T> createData(final T data) {

        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
