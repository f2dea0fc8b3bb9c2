/*
 * Supplies MessageListPresenter objects to Dagger. Each get() constructs a new presenter and
 * passes it through the stored MembersInjector, so injection is complete before the caller sees
 * the instance.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MessageListPresenter_Factory implements Factory<MessageListPresenter> {
  private final MembersInjector<MessageListPresenter> membersInjector;

  public MessageListPresenter_Factory(MembersInjector<MessageListPresenter> membersInjector) {  
    // Checked only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MessageListPresenter get() {  
    MessageListPresenter instance = new MessageListPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MessageListPresenter> create(MembersInjector<MessageListPresenter> membersInjector) {  
    return new MessageListPresenter_Factory(membersInjector);
  }
}
