/*
 * Dagger member injector for the bound-card screen: it first runs BaseActivity's injector, then
 * sets the two presenter fields from their providers. create builds one from the same three
 * dependencies the constructor takes.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.BindBusCardPresenter;
import com.valvito.xzcitycard.mvppresenter.ECardBalancePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealBindingBusCardActivity_MembersInjector implements MembersInjector<RealBindingBusCardActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ECardBalancePresenter> eCardBalancePresenterProvider;
  private final Provider<BindBusCardPresenter> mBindBusCardPresenterProvider;

  public RealBindingBusCardActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ECardBalancePresenter> eCardBalancePresenterProvider,
      Provider<BindBusCardPresenter> mBindBusCardPresenterProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise no argument is
    // checked here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eCardBalancePresenterProvider != null;
    this.eCardBalancePresenterProvider = eCardBalancePresenterProvider;
    assert mBindBusCardPresenterProvider != null;
    this.mBindBusCardPresenterProvider = mBindBusCardPresenterProvider;
  }

  @Override
  public void injectMembers(RealBindingBusCardActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected first, so fields inherited from BaseActivity are set before
    // the subclass's presenters.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get again; whether that yields a new presenter depends on the provider.
    instance.eCardBalancePresenter = eCardBalancePresenterProvider.get();
    instance.mBindBusCardPresenter = mBindBusCardPresenterProvider.get();
  }

  public static MembersInjector<RealBindingBusCardActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ECardBalancePresenter> eCardBalancePresenterProvider,
      Provider<BindBusCardPresenter> mBindBusCardPresenterProvider) {
    return new RealBindingBusCardActivity_MembersInjector(supertypeInjector, eCardBalancePresenterProvider, mBindBusCardPresenterProvider);
  }
}
