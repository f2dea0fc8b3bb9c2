/*
 * Dagger factory for QueryPayPresenter. get creates a new presenter through the no-argument
 * constructor and runs the MembersInjector on it. create builds the factory from an injector.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class QueryPayPresenter_Factory implements Factory<QueryPayPresenter> {
  private final MembersInjector<QueryPayPresenter> membersInjector;

  public QueryPayPresenter_Factory(MembersInjector<QueryPayPresenter> membersInjector) {
    // Evaluated only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public QueryPayPresenter get() {
    QueryPayPresenter instance = new QueryPayPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<QueryPayPresenter> create(
      MembersInjector<QueryPayPresenter> membersInjector) {
    return new QueryPayPresenter_Factory(membersInjector);
  }
}
