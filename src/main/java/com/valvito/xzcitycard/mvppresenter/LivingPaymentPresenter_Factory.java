/*
 * Supplies LivingPaymentPresenter through Dagger's Factory interface. get() constructs a fresh
 * presenter and then applies the stored MembersInjector to it before returning it. create() is a
 * static shortcut for the constructor.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class LivingPaymentPresenter_Factory implements Factory<LivingPaymentPresenter> {
  private final MembersInjector<LivingPaymentPresenter> membersInjector;
  
  public LivingPaymentPresenter_Factory(MembersInjector<LivingPaymentPresenter> membersInjector){  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }
  
  @Override
  public LivingPaymentPresenter get() {  
    LivingPaymentPresenter instance = new LivingPaymentPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LivingPaymentPresenter> create(MembersInjector<LivingPaymentPresenter> membersInjector){  
    return new LivingPaymentPresenter_Factory(membersInjector);
  }
}
