/*
 * Dagger factory for ModifyPhonePresenter. Each get call builds a new instance with the
 * no-argument constructor and runs the MembersInjector on it before returning it. create wraps an
 * injector in a new factory.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ModifyPhonePresenter_Factory implements Factory<ModifyPhonePresenter> {
  private final MembersInjector<ModifyPhonePresenter> membersInjector;

  public ModifyPhonePresenter_Factory(MembersInjector<ModifyPhonePresenter> membersInjector) {
    // This check runs only when JVM assertions are enabled. Otherwise a null injector fails later,
    // inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ModifyPhonePresenter get() {
    ModifyPhonePresenter instance = new ModifyPhonePresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ModifyPhonePresenter> create(
      MembersInjector<ModifyPhonePresenter> membersInjector) {
    return new ModifyPhonePresenter_Factory(membersInjector);
  }
}
