/*
 * Dagger factory for MyPresenter. get constructs a new presenter and runs the MembersInjector on
 * it before returning it. create is a static wrapper around the constructor.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MyPresenter_Factory implements Factory<MyPresenter> {
  private final MembersInjector<MyPresenter> membersInjector;

  public MyPresenter_Factory(MembersInjector<MyPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MyPresenter get() {
    MyPresenter instance = new MyPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MyPresenter> create(MembersInjector<MyPresenter> membersInjector) {
    return new MyPresenter_Factory(membersInjector);
  }
}
