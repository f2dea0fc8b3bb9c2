/*
 * Fills the injectable fields of a MyAddressManagerActivity. injectMembers first runs the
 * BaseActivity injector on the instance, then assigns the presenter from its provider. create only
 * wraps the constructor, whose asserts take effect only when assertions are enabled.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.MyAddressManagerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAddressManagerActivity_MembersInjector implements MembersInjector<MyAddressManagerActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MyAddressManagerPresenter> mMyAddressManagerPresenterProvider;

  public MyAddressManagerActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MyAddressManagerPresenter> mMyAddressManagerPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mMyAddressManagerPresenterProvider != null;
    this.mMyAddressManagerPresenterProvider = mMyAddressManagerPresenterProvider;
  }

  @Override
  public void injectMembers(MyAddressManagerActivity instance) {
    // A null target fails fast with NullPointerException before either injector step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the subclass field, so injection into BaseActivity is
    // complete when the presenter is set.
    supertypeInjector.injectMembers(instance);
    instance.mMyAddressManagerPresenter = mMyAddressManagerPresenterProvider.get();
  }

  public static MembersInjector<MyAddressManagerActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MyAddressManagerPresenter> mMyAddressManagerPresenterProvider) {
      return new MyAddressManagerActivity_MembersInjector(
        supertypeInjector, mMyAddressManagerPresenterProvider);
  }
}
