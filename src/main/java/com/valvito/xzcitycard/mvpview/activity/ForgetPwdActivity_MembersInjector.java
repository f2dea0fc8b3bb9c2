/*
 * Injects a ForgetPwdActivity in two steps. Members declared in BaseActivity go to the supertype
 * injector, and then mPresenter receives a ForgetPwdPresenter taken from the provider. The static
 * create builds the same injector as the constructor. Both arguments are checked by asserts that
 * run only when assertions are enabled.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.ForgetPwdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class ForgetPwdActivity_MembersInjector implements MembersInjector<ForgetPwdActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ForgetPwdPresenter> mPresenterProvider;

  public ForgetPwdActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ForgetPwdPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ForgetPwdActivity instance) {  
    // Null input is rejected up front, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ForgetPwdActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ForgetPwdPresenter> mPresenterProvider) {  
      return new ForgetPwdActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
