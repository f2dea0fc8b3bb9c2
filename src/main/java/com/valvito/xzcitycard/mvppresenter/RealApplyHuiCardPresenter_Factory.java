/*
 * Dagger factory for RealApplyHuiCardPresenter. Each get call constructs a new presenter with the
 * no-argument constructor and applies the stored MembersInjector to it before returning it. create
 * is the static entry point that wraps an injector in a new factory.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RealApplyHuiCardPresenter_Factory
    implements Factory<RealApplyHuiCardPresenter> {
  private final MembersInjector<RealApplyHuiCardPresenter> membersInjector;

  public RealApplyHuiCardPresenter_Factory(
      MembersInjector<RealApplyHuiCardPresenter> membersInjector) {
    // Runs only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RealApplyHuiCardPresenter get() {
    RealApplyHuiCardPresenter instance = new RealApplyHuiCardPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RealApplyHuiCardPresenter> create(
      MembersInjector<RealApplyHuiCardPresenter> membersInjector) {
    return new RealApplyHuiCardPresenter_Factory(membersInjector);
  }
}
