/*
 * Dagger factory for ShoppingDetailMallPresenter. get() does not cache: every call constructs a
 * new presenter and runs the injector from create() on it, so injected members are set before it
 * is handed out.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ShoppingDetailMallPresenter_Factory implements Factory<ShoppingDetailMallPresenter> {
  private final MembersInjector<ShoppingDetailMallPresenter> membersInjector;

  public ShoppingDetailMallPresenter_Factory(
      MembersInjector<ShoppingDetailMallPresenter> membersInjector) {
    // Enforced only when assertions are enabled; with them off, a null injector surfaces as a
    // NullPointerException in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ShoppingDetailMallPresenter get() {
    ShoppingDetailMallPresenter instance = new ShoppingDetailMallPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ShoppingDetailMallPresenter> create(
      MembersInjector<ShoppingDetailMallPresenter> membersInjector) {
    return new ShoppingDetailMallPresenter_Factory(membersInjector);
  }
}
