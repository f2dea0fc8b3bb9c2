/*
 * Provides a MainNewActivity's dependencies. The supertype injector fills what BaseActivity
 * declares, then mPresenter is set from the MainNewPresenter provider. Whether each call yields a
 * fresh presenter is up to that provider. create simply calls the constructor. The constructor's
 * asserts run only with assertions enabled.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.MainNewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class MainNewActivity_MembersInjector implements MembersInjector<MainNewActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MainNewPresenter> mPresenterProvider;

  public MainNewActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<MainNewPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(MainNewActivity instance) {  
    // A null activity stops injection with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<MainNewActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<MainNewPresenter> mPresenterProvider) {  
      return new MainNewActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
