/*
 * Dagger factory that creates a new SelectCountyPresenter on every get() call. It constructs the
 * presenter with its empty constructor and then lets the MembersInjector supplied to create() fill
 * any injected members.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SelectCountyPresenter_Factory implements Factory<SelectCountyPresenter> {
  private final MembersInjector<SelectCountyPresenter> membersInjector;

  public SelectCountyPresenter_Factory(MembersInjector<SelectCountyPresenter> membersInjector) {
    // Has an effect only with assertions enabled; otherwise a null injector is stored unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SelectCountyPresenter get() {
    SelectCountyPresenter instance = new SelectCountyPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SelectCountyPresenter> create(
      MembersInjector<SelectCountyPresenter> membersInjector) {
    return new SelectCountyPresenter_Factory(membersInjector);
  }
}
