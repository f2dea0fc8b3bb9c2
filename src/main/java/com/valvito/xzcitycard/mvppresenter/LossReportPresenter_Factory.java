/*
 * Creates LossReportPresenter instances for Dagger. get() calls the no-argument constructor, then
 * gives the new object to the stored MembersInjector, so member injection finishes before the
 * instance is returned.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LossReportPresenter_Factory implements Factory<LossReportPresenter> {
  private final MembersInjector<LossReportPresenter> membersInjector;

  public LossReportPresenter_Factory(MembersInjector<LossReportPresenter> membersInjector) {  
    // This check runs only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public LossReportPresenter get() {  
    LossReportPresenter instance = new LossReportPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LossReportPresenter> create(MembersInjector<LossReportPresenter> membersInjector) {  
    return new LossReportPresenter_Factory(membersInjector);
  }
}
