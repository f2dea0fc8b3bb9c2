/*
 * Sets up a CommonScanActivity for use. injectMembers delegates inherited fields to the
 * BaseActivity injector, then assigns mPresenter from the CommonScanPresenter provider. The order
 * matters, because the base part runs before the subclass field is set. create wraps the
 * constructor. The constructor's null asserts only fire with assertions enabled.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.CommonScanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class CommonScanActivity_MembersInjector implements MembersInjector<CommonScanActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<CommonScanPresenter> mPresenterProvider;

  public CommonScanActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<CommonScanPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(CommonScanActivity instance) {  
    // A null target throws NullPointerException with no injection done.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<CommonScanActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<CommonScanPresenter> mPresenterProvider) {  
      return new CommonScanActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
