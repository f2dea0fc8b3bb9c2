/*
 * Injects a BindingBusCardActivity by running the BaseActivity injector first and then setting
 * mBindBusCardPresenter from its provider. create only wraps the constructor. Non-null
 * collaborators are checked by asserts, which run only when assertions are enabled.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.BindBusCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindingBusCardActivity_MembersInjector implements MembersInjector<BindingBusCardActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BindBusCardPresenter> mBindBusCardPresenterProvider;

  public BindingBusCardActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BindBusCardPresenter> mBindBusCardPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBindBusCardPresenterProvider != null;
    this.mBindBusCardPresenterProvider = mBindBusCardPresenterProvider;
  }

  @Override
  public void injectMembers(BindingBusCardActivity instance) {
    // A null target throws before either collaborator is used, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every call, after the superclass fields are set.
    instance.mBindBusCardPresenter = mBindBusCardPresenterProvider.get();
  }

  public static MembersInjector<BindingBusCardActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BindBusCardPresenter> mBindBusCardPresenterProvider) {
    return new BindingBusCardActivity_MembersInjector(supertypeInjector, mBindBusCardPresenterProvider);
  }
}
