/*
 * Builds SplashPresenter objects: get creates one with the no-argument constructor, then passes it
 * to the members injector so its injected fields are set before the caller receives it.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final MembersInjector<SplashPresenter> membersInjector;
  
  public SplashPresenter_Factory(MembersInjector<SplashPresenter> membersInjector){  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }
  
  @Override
  public SplashPresenter get() {  
    SplashPresenter instance = new SplashPresenter();
    // Injection runs after construction, so injected fields are still unset inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SplashPresenter> create(MembersInjector<SplashPresenter> membersInjector){  
    return new SplashPresenter_Factory(membersInjector);
  }
}
