/*
 * Fills an ImprovePersonInfoActivity's injected fields. It first lets the BaseActivity injector
 * set the inherited members. It then takes one ImprovePersonInfoPresenter and one
 * SelectApplyNetPresenter from their providers and stores them in mPresenter and
 * selectApplyNetPresenter. create is the factory that builds the injector from its three
 * collaborators.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.ImprovePersonInfoPresenter;
import com.valvito.xzcitycard.mvppresenter.SelectApplyNetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImprovePersonInfoActivity_MembersInjector
    implements MembersInjector<ImprovePersonInfoActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImprovePersonInfoPresenter> mPresenterProvider;
  private final Provider<SelectApplyNetPresenter> selectApplyNetPresenterProvider;

  public ImprovePersonInfoActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImprovePersonInfoPresenter> mPresenterProvider,
      Provider<SelectApplyNetPresenter> selectApplyNetPresenterProvider) {
    // These checks run only when Java assertions are enabled. Without them, a null argument is
    // stored as is and fails on the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert selectApplyNetPresenterProvider != null;
    this.selectApplyNetPresenterProvider = selectApplyNetPresenterProvider;
  }

  @Override
  public void injectMembers(ImprovePersonInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, then this class's own two fields.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether two activities share a presenter depends on
    // how the provider is bound.
    instance.mPresenter = mPresenterProvider.get();
    instance.selectApplyNetPresenter = selectApplyNetPresenterProvider.get();
  }

  public static MembersInjector<ImprovePersonInfoActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImprovePersonInfoPresenter> mPresenterProvider,
      Provider<SelectApplyNetPresenter> selectApplyNetPresenterProvider) {
    return new ImprovePersonInfoActivity_MembersInjector(
        supertypeInjector, mPresenterProvider, selectApplyNetPresenterProvider);
  }
}
