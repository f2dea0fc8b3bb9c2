/*
 * Fills the dependencies of a CityCardApplyActivity. injectMembers first lets the BaseActivity
 * injector handle inherited members, then stores a presenter from the provider in mPresenter. The
 * constructor's asserts check the arguments only when the JVM runs with assertions enabled. create
 * is a static shortcut for the constructor.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.CityCardApplyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class CityCardApplyActivity_MembersInjector implements MembersInjector<CityCardApplyActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<CityCardApplyPresenter> mPresenterProvider;

  public CityCardApplyActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<CityCardApplyPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(CityCardApplyActivity instance) {  
    // A null activity is refused before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<CityCardApplyActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<CityCardApplyPresenter> mPresenterProvider) {  
      return new CityCardApplyActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
