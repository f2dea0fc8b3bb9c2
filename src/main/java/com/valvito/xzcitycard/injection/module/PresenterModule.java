/*
 * Dagger module that supplies, as BasePresenter, the one presenter given to its constructor, so
 * every injection through it yields that same object.
 */
package com.valvito.xzcitycard.injection.module;

import com.valvito.xzcitycard.basemvp.BasePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterModule {
    private BasePresenter mBasePresenter;

    public PresenterModule(BasePresenter basePresenter) {
        mBasePresenter = basePresenter;
    }

    @Provides
    BasePresenter provideBasePresenter() {
        return mBasePresenter;
    }
}
