/*
 * Dagger factory for ModifyNikeNamePresenter. get() returns a new instance on every call, built
 * with the no-argument constructor and then handed to the stored MembersInjector for member
 * injection.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ModifyNikeNamePresenter_Factory implements Factory<ModifyNikeNamePresenter> {
  private final MembersInjector<ModifyNikeNamePresenter> membersInjector;

  public ModifyNikeNamePresenter_Factory(MembersInjector<ModifyNikeNamePresenter> membersInjector) {  
    // Evaluated only when assertions are enabled, so a null injector may otherwise pass through to
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ModifyNikeNamePresenter get() {  
    ModifyNikeNamePresenter instance = new ModifyNikeNamePresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ModifyNikeNamePresenter> create(MembersInjector<ModifyNikeNamePresenter> membersInjector) {  
    return new ModifyNikeNamePresenter_Factory(membersInjector);
  }
}
