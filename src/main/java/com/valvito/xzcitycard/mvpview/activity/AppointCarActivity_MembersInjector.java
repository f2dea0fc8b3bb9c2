/*
 * Injects an AppointCarActivity in two steps. It first runs the injector supplied for
 * CheckPermissionsActivity, then assigns appointCarPresenter from its provider. The static create
 * method only wraps the constructor. Both collaborators must be non-null, and that is checked by
 * asserts, which run only when assertions are enabled.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.AppointCarPresenter;
import com.valvito.xzcitycard.utils.gaodeMap.CheckPermissionsActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppointCarActivity_MembersInjector implements MembersInjector<AppointCarActivity> {
  private final MembersInjector<CheckPermissionsActivity> supertypeInjector;
  private final Provider<AppointCarPresenter> appointCarPresenterProvider;

  public AppointCarActivity_MembersInjector(
      MembersInjector<CheckPermissionsActivity> supertypeInjector,
      Provider<AppointCarPresenter> appointCarPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert appointCarPresenterProvider != null;
    this.appointCarPresenterProvider = appointCarPresenterProvider;
  }

  @Override
  public void injectMembers(AppointCarActivity instance) {
    // A null target throws before either collaborator is touched, so no superclass field is
    // injected when this fails.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are filled before the subclass field, so anything injected into
    // CheckPermissionsActivity is already set when the presenter is assigned.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether instances share a presenter depends on how
    // the provider is bound.
    instance.appointCarPresenter = appointCarPresenterProvider.get();
  }

  public static MembersInjector<AppointCarActivity> create(
      MembersInjector<CheckPermissionsActivity> supertypeInjector,
      Provider<AppointCarPresenter> appointCarPresenterProvider) {
    return new AppointCarActivity_MembersInjector(supertypeInjector, appointCarPresenterProvider);
  }
}
