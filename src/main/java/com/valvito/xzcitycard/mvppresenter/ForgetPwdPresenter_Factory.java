/*
 * Builds ForgetPwdPresenter instances for Dagger. get() calls the no-argument @Inject constructor
 * and then lets the stored MembersInjector fill injected members. create() is a static shortcut.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ForgetPwdPresenter_Factory implements Factory<ForgetPwdPresenter> {
  private final MembersInjector<ForgetPwdPresenter> membersInjector;

  public ForgetPwdPresenter_Factory(MembersInjector<ForgetPwdPresenter> membersInjector) {
    // The assert runs only with JVM assertions enabled. A null injector otherwise throws in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ForgetPwdPresenter get() {
    ForgetPwdPresenter instance = new ForgetPwdPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ForgetPwdPresenter> create(
      MembersInjector<ForgetPwdPresenter> membersInjector) {
    return new ForgetPwdPresenter_Factory(membersInjector);
  }
}
