/*
 * Dagger factory for ServiceAccountPresenter. Each get() makes a new presenter, whose constructor
 * binds the NetworkDateSource singleton, and then has the MembersInjector passed to create()
 * inject its members before returning it.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ServiceAccountPresenter_Factory implements Factory<ServiceAccountPresenter> {
  private final MembersInjector<ServiceAccountPresenter> membersInjector;

  public ServiceAccountPresenter_Factory(MembersInjector<ServiceAccountPresenter> membersInjector) {
    // Active only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ServiceAccountPresenter get() {
    ServiceAccountPresenter instance = new ServiceAccountPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ServiceAccountPresenter> create(
      MembersInjector<ServiceAccountPresenter> membersInjector) {
    return new ServiceAccountPresenter_Factory(membersInjector);
  }
}
