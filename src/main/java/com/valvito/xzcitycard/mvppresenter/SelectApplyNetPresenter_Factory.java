/*
 * Dagger factory for SelectApplyNetPresenter. create() wraps a MembersInjector, and each get()
 * builds a new presenter, whose constructor picks up the NetworkDateSource singleton, then injects
 * its members before returning it.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SelectApplyNetPresenter_Factory implements Factory<SelectApplyNetPresenter> {
  private final MembersInjector<SelectApplyNetPresenter> membersInjector;

  public SelectApplyNetPresenter_Factory(MembersInjector<SelectApplyNetPresenter> membersInjector) {
    // Guards against a null injector only when assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SelectApplyNetPresenter get() {
    SelectApplyNetPresenter instance = new SelectApplyNetPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SelectApplyNetPresenter> create(
      MembersInjector<SelectApplyNetPresenter> membersInjector) {
    return new SelectApplyNetPresenter_Factory(membersInjector);
  }
}
