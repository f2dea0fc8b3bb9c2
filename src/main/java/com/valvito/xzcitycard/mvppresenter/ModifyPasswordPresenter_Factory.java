/*
 * Dagger factory for ModifyPasswordPresenter. Each get() constructs a fresh presenter and runs the
 * stored MembersInjector on it, so member injection is done before the instance is returned.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ModifyPasswordPresenter_Factory implements Factory<ModifyPasswordPresenter> {
  private final MembersInjector<ModifyPasswordPresenter> membersInjector;

  public ModifyPasswordPresenter_Factory(MembersInjector<ModifyPasswordPresenter> membersInjector) {  
    // Evaluated only when assertions are enabled, so a null injector may otherwise pass through to
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ModifyPasswordPresenter get() {  
    ModifyPasswordPresenter instance = new ModifyPasswordPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ModifyPasswordPresenter> create(MembersInjector<ModifyPasswordPresenter> membersInjector) {  
    return new ModifyPasswordPresenter_Factory(membersInjector);
  }
}
