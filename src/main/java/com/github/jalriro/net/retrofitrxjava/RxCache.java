/*
 * Builds an observable that serves a cached object while it is fresh and otherwise falls back to
 * the source observable, whose items are written to the cache as they pass.
 */
package com.github.jalriro.net.retrofitrxjava;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxCache {

    public static <T> Observable<T> loadCach(final Context context, final String key, final long expireTime, Observable<T> fromObs, final boolean forceRefresh){
        Observable<T> cacheObs = Observable.create(new Observable.OnSubscribe<T>(){

            @Override
            public void call(Subscriber<? super T> subscriber) {
                T obj = (T)CacheManager.readObject(context, key, expireTime);
                // Completing without an item lets concat move on to the source observable.
                if(obj != null){
                    subscriber.onNext(obj);
                } else{
                    subscriber.onCompleted();
                }

            }
        });
        cacheObs = cacheObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Observable<T> savFromObs = fromObs.map(new Func1<T, T>() {
            @Override
            public T call(T t) {
                CacheManager.saveObject(context, key, t);
                return t;
            }
        });

        // first takes the cached item if there is one and stops, so the source is never
        // subscribed; with forceRefresh the source always runs and rewrites the cache.
        if(!forceRefresh){
            savFromObs = Observable.concat(cacheObs, savFromObs).first();
        }

        return savFromObs;
    }
}
