/*
 * Injects AppiontCarHistoryActivity's dependencies. It first runs the BaseActivity injector so
 * inherited fields are filled, then assigns the booking presenter from its provider. The static
 * create method is the factory that builds it from those two parts.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.AppointCarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppiontCarHistoryActivity_MembersInjector implements MembersInjector<AppiontCarHistoryActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AppointCarPresenter> appointCarPresenterProvider;

  public AppiontCarHistoryActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AppointCarPresenter> appointCarPresenterProvider) {
    // These assert checks only run when the JVM has assertions enabled; otherwise a null argument
    // is stored without complaint.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert appointCarPresenterProvider != null;
    this.appointCarPresenterProvider = appointCarPresenterProvider;
  }

  @Override
  public void injectMembers(AppiontCarHistoryActivity instance) {
    // A null activity is rejected straight away with a NullPointerException rather than being
    // passed on to the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so whether the activity shares a presenter with other
    // screens depends on how the provider is scoped.
    instance.appointCarPresenter = appointCarPresenterProvider.get();
  }

  public static MembersInjector<AppiontCarHistoryActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AppointCarPresenter> appointCarPresenterProvider) {
    return new AppiontCarHistoryActivity_MembersInjector(
        supertypeInjector, appointCarPresenterProvider);
  }
}
