/*
 * Fills the injected fields of a LivingPaymentSecondActivity for Dagger. Fields declared on
 * BaseActivity are filled first through the parent injector, and then the presenter field is set
 * from its provider.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.LivingPaymentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LivingPaymentSecondActivity_MembersInjector implements MembersInjector<LivingPaymentSecondActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<LivingPaymentPresenter> livingPaymentPresenterProvider;

  public LivingPaymentSecondActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<LivingPaymentPresenter> livingPaymentPresenterProvider) {  
    // These asserts only check for nulls when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert livingPaymentPresenterProvider != null;
    this.livingPaymentPresenterProvider = livingPaymentPresenterProvider;
  }

  @Override
  public void injectMembers(LivingPaymentSecondActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields are filled before the subclass field, so both levels are set by the
    // time this call returns.
    supertypeInjector.injectMembers(instance);
    instance.livingPaymentPresenter = livingPaymentPresenterProvider.get();
  }

  /**
   * Static factory used by the generated component to build this injector.
   */
  public static MembersInjector<LivingPaymentSecondActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<LivingPaymentPresenter> livingPaymentPresenterProvider) {  
      return new LivingPaymentSecondActivity_MembersInjector(supertypeInjector, livingPaymentPresenterProvider);
  }
}
