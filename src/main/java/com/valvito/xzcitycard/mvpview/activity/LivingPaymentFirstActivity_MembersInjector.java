/*
 * Fills LivingPaymentFirstActivity's injected member. It first runs the BaseActivity injector for
 * inherited fields, then sets livingPaymentPresenter from its provider, asking the provider once
 * per call. create is the factory for this injector, and the constructor's null asserts take
 * effect only when assertions are enabled.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.LivingPaymentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LivingPaymentFirstActivity_MembersInjector implements MembersInjector<LivingPaymentFirstActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<LivingPaymentPresenter> livingPaymentPresenterProvider;

  public LivingPaymentFirstActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<LivingPaymentPresenter> livingPaymentPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert livingPaymentPresenterProvider != null;
    this.livingPaymentPresenterProvider = livingPaymentPresenterProvider;
  }

  @Override
  public void injectMembers(LivingPaymentFirstActivity instance) {  
    // A null instance is rejected before any injection, so no partial state is produced.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so BaseActivity's members are in place before the subclass field
    // is set.
    supertypeInjector.injectMembers(instance);
    instance.livingPaymentPresenter = livingPaymentPresenterProvider.get();
  }

  public static MembersInjector<LivingPaymentFirstActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<LivingPaymentPresenter> livingPaymentPresenterProvider) {      
      return new LivingPaymentFirstActivity_MembersInjector(supertypeInjector, livingPaymentPresenterProvider);
  }
}
