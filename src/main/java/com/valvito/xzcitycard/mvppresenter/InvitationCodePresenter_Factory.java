/*
 * Supplies InvitationCodePresenter through Dagger's Factory interface. get() constructs a new
 * presenter and then runs the stored MembersInjector on it, so each call returns a separate,
 * injected instance. create() simply wraps the constructor.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class InvitationCodePresenter_Factory implements Factory<InvitationCodePresenter> {
  private final MembersInjector<InvitationCodePresenter> membersInjector;
  
  public InvitationCodePresenter_Factory(MembersInjector<InvitationCodePresenter> membersInjector){  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }
  
  @Override
  public InvitationCodePresenter get() {  
    InvitationCodePresenter instance = new InvitationCodePresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InvitationCodePresenter> create(MembersInjector<InvitationCodePresenter> membersInjector){  
    return new InvitationCodePresenter_Factory(membersInjector);
  }
}
