/*
 * Dagger factory for MainNewPresenter. Each get() builds a fresh instance with the no-argument
 * constructor and runs the stored MembersInjector on it before returning it.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MainNewPresenter_Factory implements Factory<MainNewPresenter> {
  private final MembersInjector<MainNewPresenter> membersInjector;

  public MainNewPresenter_Factory(MembersInjector<MainNewPresenter> membersInjector) {  
    // Evaluated only when assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MainNewPresenter get() {  
    MainNewPresenter instance = new MainNewPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MainNewPresenter> create(MembersInjector<MainNewPresenter> membersInjector) {  
    return new MainNewPresenter_Factory(membersInjector);
  }
}
