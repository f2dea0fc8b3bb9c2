/*
 * Dagger factory for ToBeMerchantPresenter. get() calls the no-argument constructor and then runs
 * the members injector on the new instance, so each call yields a fresh presenter.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ToBeMerchantPresenter_Factory implements Factory<ToBeMerchantPresenter> {
  private final MembersInjector<ToBeMerchantPresenter> membersInjector;

  public ToBeMerchantPresenter_Factory(MembersInjector<ToBeMerchantPresenter> membersInjector) {
    // This check runs only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ToBeMerchantPresenter get() {
    ToBeMerchantPresenter instance = new ToBeMerchantPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ToBeMerchantPresenter> create(
      MembersInjector<ToBeMerchantPresenter> membersInjector) {
    return new ToBeMerchantPresenter_Factory(membersInjector);
  }
}
