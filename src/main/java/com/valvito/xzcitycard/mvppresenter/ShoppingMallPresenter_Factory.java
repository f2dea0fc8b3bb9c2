/*
 * Dagger factory for ShoppingMallPresenter. create() stores a MembersInjector, and each get()
 * constructs a new presenter and injects its members through that injector before returning it.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ShoppingMallPresenter_Factory implements Factory<ShoppingMallPresenter> {
  private final MembersInjector<ShoppingMallPresenter> membersInjector;

  public ShoppingMallPresenter_Factory(MembersInjector<ShoppingMallPresenter> membersInjector) {
    // Assertion-based null check, which is skipped unless assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ShoppingMallPresenter get() {
    ShoppingMallPresenter instance = new ShoppingMallPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ShoppingMallPresenter> create(
      MembersInjector<ShoppingMallPresenter> membersInjector) {
    return new ShoppingMallPresenter_Factory(membersInjector);
  }
}
