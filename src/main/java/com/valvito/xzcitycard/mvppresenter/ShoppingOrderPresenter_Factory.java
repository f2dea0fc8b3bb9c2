/*
 * Dagger factory for ShoppingOrderPresenter. Each get() returns a new instance built with the
 * injectable constructor, after the MembersInjector given to create() has filled its injected
 * members.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ShoppingOrderPresenter_Factory implements Factory<ShoppingOrderPresenter> {
  private final MembersInjector<ShoppingOrderPresenter> membersInjector;

  public ShoppingOrderPresenter_Factory(MembersInjector<ShoppingOrderPresenter> membersInjector) {
    // Runs only with assertions enabled, so it is no guard in a normal release run.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ShoppingOrderPresenter get() {
    ShoppingOrderPresenter instance = new ShoppingOrderPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ShoppingOrderPresenter> create(
      MembersInjector<ShoppingOrderPresenter> membersInjector) {
    return new ShoppingOrderPresenter_Factory(membersInjector);
  }
}
