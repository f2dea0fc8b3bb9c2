/*
 * Injects AddMyAddressActivity's dependencies. It first runs the BaseActivity injector so
 * inherited fields are filled, then assigns the address presenter from its provider. The static
 * create method is the factory that builds it from those two parts.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.AddMyAddressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMyAddressActivity_MembersInjector implements MembersInjector<AddMyAddressActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AddMyAddressPresenter> mAddMyAddressPresenterProvider;

  public AddMyAddressActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AddMyAddressPresenter> mAddMyAddressPresenterProvider) {
    // These assert checks only run when the JVM has assertions enabled; otherwise a null argument
    // is stored without complaint.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAddMyAddressPresenterProvider != null;
    this.mAddMyAddressPresenterProvider = mAddMyAddressPresenterProvider;
  }

  @Override
  public void injectMembers(AddMyAddressActivity instance) {
    // A null activity is rejected straight away with a NullPointerException rather than being
    // passed on to the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so whether the activity shares a presenter with other
    // screens depends on how the provider is scoped.
    instance.mAddMyAddressPresenter = mAddMyAddressPresenterProvider.get();
  }

  public static MembersInjector<AddMyAddressActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AddMyAddressPresenter> mAddMyAddressPresenterProvider) {
    return new AddMyAddressActivity_MembersInjector(
        supertypeInjector, mAddMyAddressPresenterProvider);
  }
}
