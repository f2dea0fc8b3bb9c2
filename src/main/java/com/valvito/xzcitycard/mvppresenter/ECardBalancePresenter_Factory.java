/*
 * Builds ECardBalancePresenter instances for Dagger. get() runs the no-argument @Inject
 * constructor and then applies the stored MembersInjector. create() is a static shortcut to the
 * constructor.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ECardBalancePresenter_Factory implements Factory<ECardBalancePresenter> {
  private final MembersInjector<ECardBalancePresenter> membersInjector;

  public ECardBalancePresenter_Factory(MembersInjector<ECardBalancePresenter> membersInjector) {
    // Enforced only when JVM assertions are enabled. Without them, a null injector fails later in
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ECardBalancePresenter get() {
    ECardBalancePresenter instance = new ECardBalancePresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ECardBalancePresenter> create(
      MembersInjector<ECardBalancePresenter> membersInjector) {
    return new ECardBalancePresenter_Factory(membersInjector);
  }
}
