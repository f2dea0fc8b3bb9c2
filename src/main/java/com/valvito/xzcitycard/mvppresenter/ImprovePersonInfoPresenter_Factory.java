/*
 * Supplies ImprovePersonInfoPresenter through Dagger's Factory interface. get() builds a new
 * instance with the no-argument constructor and then passes it to the stored MembersInjector, so
 * member injection always runs after construction. Each get() call returns a fresh instance, and
 * create() is a static shortcut for the constructor.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class ImprovePersonInfoPresenter_Factory implements Factory<ImprovePersonInfoPresenter> {
  private final MembersInjector<ImprovePersonInfoPresenter> membersInjector;
  
  public ImprovePersonInfoPresenter_Factory(MembersInjector<ImprovePersonInfoPresenter> membersInjector){  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }
  
  @Override
  public ImprovePersonInfoPresenter get() {  
    ImprovePersonInfoPresenter instance = new ImprovePersonInfoPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImprovePersonInfoPresenter> create(MembersInjector<ImprovePersonInfoPresenter> membersInjector){  
    return new ImprovePersonInfoPresenter_Factory(membersInjector);
  }
}
