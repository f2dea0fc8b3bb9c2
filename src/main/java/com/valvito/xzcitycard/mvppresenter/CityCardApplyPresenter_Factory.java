/*
 * Builds CityCardApplyPresenter instances for Dagger. get() calls the no-argument @Inject
 * constructor and then lets the stored MembersInjector fill injected members. create() is a static
 * shortcut to the constructor.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CityCardApplyPresenter_Factory implements Factory<CityCardApplyPresenter> {
  private final MembersInjector<CityCardApplyPresenter> membersInjector;

  public CityCardApplyPresenter_Factory(MembersInjector<CityCardApplyPresenter> membersInjector) {
    // The assert runs only when the JVM has assertions enabled. Otherwise a null injector is
    // stored and throws in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CityCardApplyPresenter get() {
    CityCardApplyPresenter instance = new CityCardApplyPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CityCardApplyPresenter> create(
      MembersInjector<CityCardApplyPresenter> membersInjector) {
    return new CityCardApplyPresenter_Factory(membersInjector);
  }
}
