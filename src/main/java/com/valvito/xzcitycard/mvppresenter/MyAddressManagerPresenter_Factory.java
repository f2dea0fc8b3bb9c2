/*
 * Dagger factory that hands out a new MyAddressManagerPresenter on every get call. It builds the
 * presenter with the no-argument constructor, then lets the stored MembersInjector fill its
 * injectable members. create is the static way to wrap an injector in this factory.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MyAddressManagerPresenter_Factory
    implements Factory<MyAddressManagerPresenter> {
  private final MembersInjector<MyAddressManagerPresenter> membersInjector;

  public MyAddressManagerPresenter_Factory(
      MembersInjector<MyAddressManagerPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MyAddressManagerPresenter get() {
    MyAddressManagerPresenter instance = new MyAddressManagerPresenter();
    // Members are injected after construction, so nothing they provide is available inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MyAddressManagerPresenter> create(
      MembersInjector<MyAddressManagerPresenter> membersInjector) {
    return new MyAddressManagerPresenter_Factory(membersInjector);
  }
}
