/*
 * Fills the injected fields of a ShopingMallActivity. It first lets the BaseActivity injector
 * handle the inherited members, then sets the presenter from its provider. The static create
 * method builds the injector from these two parts.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.ShoppingMallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopingMallActivity_MembersInjector implements MembersInjector<ShopingMallActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ShoppingMallPresenter> mShoppingMallPresenterProvider;

  public ShopingMallActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ShoppingMallPresenter> mShoppingMallPresenterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null arguments are
    // accepted here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mShoppingMallPresenterProvider != null;
    this.mShoppingMallPresenterProvider = mShoppingMallPresenterProvider;
  }

  @Override
  public void injectMembers(ShopingMallActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class members are injected first, so inherited fields are ready before the subclass
    // field is set.
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injection, so any scoping of the presenter depends on that
    // provider.
    instance.mShoppingMallPresenter = mShoppingMallPresenterProvider.get();
  }

  public static MembersInjector<ShopingMallActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ShoppingMallPresenter> mShoppingMallPresenterProvider) {
    return new ShopingMallActivity_MembersInjector(
        supertypeInjector, mShoppingMallPresenterProvider);
  }
}
