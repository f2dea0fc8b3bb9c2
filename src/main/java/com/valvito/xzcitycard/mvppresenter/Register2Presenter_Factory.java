/*
 * Dagger factory for Register2Presenter. Each get() call builds a new instance with the
 * no-argument constructor and runs the stored MembersInjector on it, so injected members are
 * filled before the presenter is returned. create() is the static entry point.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class Register2Presenter_Factory implements Factory<Register2Presenter> {
  private final MembersInjector<Register2Presenter> membersInjector;

  public Register2Presenter_Factory(MembersInjector<Register2Presenter> membersInjector) {
    // This check runs only when the JVM has assertions enabled; otherwise a null injector fails
    // later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public Register2Presenter get() {
    Register2Presenter instance = new Register2Presenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<Register2Presenter> create(
      MembersInjector<Register2Presenter> membersInjector) {
    return new Register2Presenter_Factory(membersInjector);
  }
}
