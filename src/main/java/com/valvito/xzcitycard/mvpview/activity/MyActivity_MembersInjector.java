/*
 * Fills the injectable fields of a MyActivity: injectMembers first lets the BaseActivity injector
 * fill the inherited fields, then assigns one value from each presenter provider. The create
 * factory only wraps the constructor, whose assert checks run only when assertions are enabled.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.MyPresenter;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyActivity_MembersInjector implements MembersInjector<MyActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MyPresenter> mPresenterProvider;
  private final Provider<QueryPayPresenter> mQueryPayPresenterProvider;

  public MyActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MyPresenter> mPresenterProvider,
      Provider<QueryPayPresenter> mQueryPayPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mQueryPayPresenterProvider != null;
    this.mQueryPayPresenterProvider = mQueryPayPresenterProvider;
  }

  @Override
  public void injectMembers(MyActivity instance) {
    // A null instance fails here with NullPointerException before any injector or provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are filled first, so whatever BaseActivity receives is already in
    // place when the two presenters are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
    instance.mQueryPayPresenter = mQueryPayPresenterProvider.get();
  }

  public static MembersInjector<MyActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MyPresenter> mPresenterProvider,
      Provider<QueryPayPresenter> mQueryPayPresenterProvider) {
      return new MyActivity_MembersInjector(
        supertypeInjector, mPresenterProvider, mQueryPayPresenterProvider);
  }
}
