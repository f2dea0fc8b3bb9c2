/*
 * Fills the injected fields of a LoginActivity for Dagger. BaseActivity's fields are filled first
 * through the parent injector, and then the login presenter is set from its provider.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<LoginPresenter> mLoginPresenterProvider;

  public LoginActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<LoginPresenter> mLoginPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mLoginPresenterProvider != null;
    this.mLoginPresenterProvider = mLoginPresenterProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity is rejected before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent fields come first, then the subclass presenter field.
    supertypeInjector.injectMembers(instance);
    instance.mLoginPresenter = mLoginPresenterProvider.get();
  }

  public static MembersInjector<LoginActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<LoginPresenter> mLoginPresenterProvider) {  
      return new LoginActivity_MembersInjector(supertypeInjector, mLoginPresenterProvider);
  }
}
