/*
 * Builds CommonScanPresenter instances for Dagger. get() runs the no-argument @Inject constructor
 * and then applies the stored MembersInjector. create() is a static shortcut to the constructor.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CommonScanPresenter_Factory implements Factory<CommonScanPresenter> {
  private final MembersInjector<CommonScanPresenter> membersInjector;

  public CommonScanPresenter_Factory(MembersInjector<CommonScanPresenter> membersInjector) {
    // Checked only when JVM assertions are enabled. Without them, a null injector fails later in
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CommonScanPresenter get() {
    CommonScanPresenter instance = new CommonScanPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CommonScanPresenter> create(
      MembersInjector<CommonScanPresenter> membersInjector) {
    return new CommonScanPresenter_Factory(membersInjector);
  }
}
