/*
 * Fills the two presenter fields of a ServiceAccountFragment for Dagger. injectMembers first runs
 * the BaseFragment injector on the same instance, then takes one object from each Provider; create
 * is the factory that builds this injector from the three dependencies.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import com.valvito.xzcitycard.mvppresenter.ECardBalancePresenter;
import com.valvito.xzcitycard.mvppresenter.ServiceAccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceAccountFragment_MembersInjector implements MembersInjector<ServiceAccountFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ServiceAccountPresenter> mServiceAccountPresenterProvider;
  private final Provider<ECardBalancePresenter> eCardBalancePresenterProvider;

  public ServiceAccountFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<ServiceAccountPresenter> mServiceAccountPresenterProvider, Provider<ECardBalancePresenter> eCardBalancePresenterProvider) {  
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // argument is stored and fails later when used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mServiceAccountPresenterProvider != null;
    this.mServiceAccountPresenterProvider = mServiceAccountPresenterProvider;
    assert eCardBalancePresenterProvider != null;
    this.eCardBalancePresenterProvider = eCardBalancePresenterProvider;
  }

  @Override
  public void injectMembers(ServiceAccountFragment instance) {
    // A null fragment is rejected with NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls the providers again, so whether presenters are shared depends on how
    // they are scoped.
    instance.mServiceAccountPresenter = mServiceAccountPresenterProvider.get();
    instance.eCardBalancePresenter = eCardBalancePresenterProvider.get();
  }

  public static MembersInjector<ServiceAccountFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<ServiceAccountPresenter> mServiceAccountPresenterProvider, Provider<ECardBalancePresenter> eCardBalancePresenterProvider) {  
      return new ServiceAccountFragment_MembersInjector(supertypeInjector, mServiceAccountPresenterProvider, eCardBalancePresenterProvider);
  }
}
