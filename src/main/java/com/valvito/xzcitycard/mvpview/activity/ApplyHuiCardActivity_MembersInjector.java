/*
 * Dagger member injector for ApplyHuiCardActivity. injectMembers first runs the BaseActivity
 * injector on the instance, then assigns each presenter field from its provider. create is a
 * static factory that takes the same three dependencies as the constructor.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.ApplyHuiCardPresenter;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyHuiCardActivity_MembersInjector implements MembersInjector<ApplyHuiCardActivity> {

    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<ApplyHuiCardPresenter> mPresenterProvider;
    private final Provider<QueryPayPresenter> mQueryPayPresenterProvider;

    public ApplyHuiCardActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
                                                Provider<ApplyHuiCardPresenter> mPresenterProvider,
                                                Provider<QueryPayPresenter> mQueryPayPresenterProvider) {
        // The asserts run only when assertions are enabled. Otherwise a null argument is stored
        // and surfaces as an exception when injectMembers calls it.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
        assert mQueryPayPresenterProvider != null;
        this.mQueryPayPresenterProvider = mQueryPayPresenterProvider;
    }

    @Override
    public void injectMembers(ApplyHuiCardActivity instance) {
        // A null instance is rejected before any injector or provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are injected before the subclass fields, so the activity's inherited
        // dependencies are set first.
        supertypeInjector.injectMembers(instance);
        instance.mPresenter = mPresenterProvider.get();
        instance.mQueryPayPresenter = mQueryPayPresenterProvider.get();
    }

    public static MembersInjector<ApplyHuiCardActivity> create(MembersInjector<BaseActivity> supertypeInjector,
                                                               Provider<ApplyHuiCardPresenter> mPresenterProvider,
                                                               Provider<QueryPayPresenter> mQueryPayPresenterProvider) {
        return new ApplyHuiCardActivity_MembersInjector(
                supertypeInjector, mPresenterProvider, mQueryPayPresenterProvider);
    }
}
