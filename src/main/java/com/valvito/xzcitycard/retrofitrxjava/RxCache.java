/*
 * Wraps a network Observable with a cache keyed by a string: unless forceRefresh is set, a cached
 * value from CacheManager is emitted and the network is never subscribed; otherwise the network
 * result is emitted and saved under the same key.
 */
package com.valvito.xzcitycard.retrofitrxjava;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxCache {

    public static <T> Observable<T> loadCach(final String key,final long expireTime, Observable<T> fromNetwork,boolean forceRefresh){

        Observable<T> fromCache = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T cachData = (T) CacheManager.readObject(key,expireTime);  // 从缓存中读数据
                if(cachData!=null){
                    subscriber.onNext(cachData);
                }else{
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Observable<T> savFromObs  = fromNetwork.map(new Func1<T, T>() {
            @Override
            public T call(T t) {
                CacheManager.saveObject(key,t);      // 同步缓存
                return t;
            }
        });

        // concat subscribes to the network only after the cache observable completes empty;
        // first() errors with NoSuchElementException if neither emits.
        if(!forceRefresh){   // 第一个根据cache判断 ， 第二个数据
            savFromObs = Observable.concat(fromCache,savFromObs).first();
        }

        return savFromObs;
    }

}
