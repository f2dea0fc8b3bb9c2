/*
 * Injects a SplashActivity. supertypeInjector fills the BaseActivity members, after which
 * mPresenter is set to the SplashPresenter provider's get() result.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.SplashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Covers the inherited members, so this injector only adds the one presenter field.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<SplashPresenter> mPresenterProvider;

  public SplashActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<SplashPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {  
    // Guards against a null activity with an immediate NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Assigned last. If the provider throws, the base members are already set but mPresenter is
    // not.
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Factory equal to the constructor.
   */
  public static MembersInjector<SplashActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<SplashPresenter> mPresenterProvider) {  
      return new SplashActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
