/*
 * Builds ConsumeAndRechargePresenter instances for Dagger. get() calls the no-argument @Inject
 * constructor and then applies the stored MembersInjector to the new object. create() wraps the
 * constructor as a static method.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ConsumeAndRechargePresenter_Factory
    implements Factory<ConsumeAndRechargePresenter> {
  private final MembersInjector<ConsumeAndRechargePresenter> membersInjector;

  public ConsumeAndRechargePresenter_Factory(
      MembersInjector<ConsumeAndRechargePresenter> membersInjector) {
    // The check happens only with JVM assertions enabled. Otherwise a null injector is stored, and
    // get() throws when it calls injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ConsumeAndRechargePresenter get() {
    ConsumeAndRechargePresenter instance = new ConsumeAndRechargePresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ConsumeAndRechargePresenter> create(
      MembersInjector<ConsumeAndRechargePresenter> membersInjector) {
    return new ConsumeAndRechargePresenter_Factory(membersInjector);
  }
}
