/*
 * Fills the dependencies of a balance fragment: base fragment members first through the supertype
 * injector, then the balance presenter taken from its provider. The static create builds an
 * injector from the two sources.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import com.valvito.xzcitycard.mvppresenter.ECardBalancePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ECardBalanceFragment_MembersInjector implements MembersInjector<ECardBalanceFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ECardBalancePresenter> eCardBalancePresenterProvider;

  public ECardBalanceFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ECardBalancePresenter> eCardBalancePresenterProvider) {
    // These checks only run when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eCardBalancePresenterProvider != null;
    this.eCardBalancePresenterProvider = eCardBalancePresenterProvider;
  }

  @Override
  public void injectMembers(ECardBalanceFragment instance) {
    // A null instance is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected before the subclass field so the whole object is filled in one
    // pass.
    supertypeInjector.injectMembers(instance);
    instance.eCardBalancePresenter = eCardBalancePresenterProvider.get();
  }

  public static MembersInjector<ECardBalanceFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ECardBalancePresenter> eCardBalancePresenterProvider) {
    return new ECardBalanceFragment_MembersInjector(supertypeInjector, eCardBalancePresenterProvider);
  }
}
