/*
 * Injects a main fragment: the base fragment's members first, then three presenter fields, each
 * taken from its own provider. The constructor stores the supertype injector and the providers,
 * and injectMembers uses them in that order for every instance. The static create builds the
 * injector from the same four arguments.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import com.valvito.xzcitycard.mvppresenter.BannerPresenter;
import com.valvito.xzcitycard.mvppresenter.MainNewPresenter;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<MainNewPresenter> mPresenterProvider;
  private final Provider<QueryPayPresenter> mQueryPayPresenterProvider;
  private final Provider<BannerPresenter> mBannerPresenterProvider;

  public MainFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainNewPresenter> mPresenterProvider,
      Provider<QueryPayPresenter> mQueryPayPresenterProvider,
      Provider<BannerPresenter> mBannerPresenterProvider) {
    // Null arguments only fail here when Java assertions are enabled; otherwise a null provider
    // fails on the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mQueryPayPresenterProvider != null;
    this.mQueryPayPresenterProvider = mQueryPayPresenterProvider;
    assert mBannerPresenterProvider != null;
    this.mBannerPresenterProvider = mBannerPresenterProvider;
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // A null instance is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each field gets the value its provider returns at the time of this call.
    instance.mPresenter = mPresenterProvider.get();
    instance.mQueryPayPresenter = mQueryPayPresenterProvider.get();
    instance.mBannerPresenter = mBannerPresenterProvider.get();
  }

  /**
   * Takes the same four arguments as the constructor and forwards them in the same order.
   */
  public static MembersInjector<MainFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainNewPresenter> mPresenterProvider,
      Provider<QueryPayPresenter> mQueryPayPresenterProvider,
      Provider<BannerPresenter> mBannerPresenterProvider) {
    return new MainFragment_MembersInjector(
        supertypeInjector, mPresenterProvider, mQueryPayPresenterProvider, mBannerPresenterProvider);
  }
}
