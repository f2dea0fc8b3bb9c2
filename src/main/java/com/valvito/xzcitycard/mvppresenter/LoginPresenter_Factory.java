/*
 * Supplies LoginPresenter through Dagger's Factory interface. get() constructs a new presenter and
 * then runs the stored MembersInjector on it, so every call returns a separately injected
 * instance. create() wraps the constructor.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;
  
  public LoginPresenter_Factory(MembersInjector<LoginPresenter> membersInjector){  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }
  
  @Override
  public LoginPresenter get() {  
    LoginPresenter instance = new LoginPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginPresenter> create(MembersInjector<LoginPresenter> membersInjector){  
    return new LoginPresenter_Factory(membersInjector);
  }
}
