/*
 * Dagger factory for Register1Presenter. get builds a new presenter with the no-argument
 * constructor and runs the MembersInjector on it. create wraps an injector in a new factory.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class Register1Presenter_Factory implements Factory<Register1Presenter> {
  private final MembersInjector<Register1Presenter> membersInjector;

  public Register1Presenter_Factory(MembersInjector<Register1Presenter> membersInjector) {
    // Checked only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public Register1Presenter get() {
    Register1Presenter instance = new Register1Presenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<Register1Presenter> create(
      MembersInjector<Register1Presenter> membersInjector) {
    return new Register1Presenter_Factory(membersInjector);
  }
}
