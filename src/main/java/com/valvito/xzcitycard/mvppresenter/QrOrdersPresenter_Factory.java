/*
 * Dagger factory for QrOrdersPresenter. Every get call constructs a fresh presenter with the
 * no-argument constructor and passes it through the stored MembersInjector before returning it.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class QrOrdersPresenter_Factory implements Factory<QrOrdersPresenter> {
  private final MembersInjector<QrOrdersPresenter> membersInjector;

  public QrOrdersPresenter_Factory(MembersInjector<QrOrdersPresenter> membersInjector) {
    // Checked only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public QrOrdersPresenter get() {
    QrOrdersPresenter instance = new QrOrdersPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<QrOrdersPresenter> create(
      MembersInjector<QrOrdersPresenter> membersInjector) {
    return new QrOrdersPresenter_Factory(membersInjector);
  }
}
