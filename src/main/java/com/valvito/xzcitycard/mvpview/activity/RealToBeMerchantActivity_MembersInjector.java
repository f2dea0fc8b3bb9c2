/*
 * Injects a RealToBeMerchantActivity. Inherited BaseActivity members come first, then mPresenter,
 * which gets a ToBeMerchantPresenter from the provider.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.ToBeMerchantPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class RealToBeMerchantActivity_MembersInjector implements MembersInjector<RealToBeMerchantActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  /**
   * Typed ToBeMerchantPresenter, so the activity's mPresenter field must accept that type.
   */
  private final Provider<ToBeMerchantPresenter> mPresenterProvider;

  public RealToBeMerchantActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ToBeMerchantPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(RealToBeMerchantActivity instance) {  
    // Rejects a null activity up front with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base injection runs first. mPresenter is assigned only after it returns normally, so an
    // exception there leaves mPresenter unset.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static factory equal to the constructor.
   */
  public static MembersInjector<RealToBeMerchantActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ToBeMerchantPresenter> mPresenterProvider) {  
      return new RealToBeMerchantActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
