/*
 * Fills ShoppingMallDetailActivity's injected fields. injectMembers first runs the BaseActivity
 * injector so inherited fields are set, then stores a presenter from the provider in
 * mShoppingDetailMallPresenter. create builds the injector from its two dependencies.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.ShoppingDetailMallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingMallDetailActivity_MembersInjector implements MembersInjector<ShoppingMallDetailActivity> {

  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ShoppingDetailMallPresenter> mShoppingDetailMallPresenterProvider;

  public ShoppingMallDetailActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ShoppingDetailMallPresenter> mShoppingDetailMallPresenterProvider){
    // These asserts run only when assertions are enabled. Otherwise a null argument surfaces later
    // as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mShoppingDetailMallPresenterProvider != null;
    this.mShoppingDetailMallPresenterProvider = mShoppingDetailMallPresenterProvider;
  }

  @Override
  public void injectMembers(ShoppingMallDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get on the provider, so whether activities share a presenter depends on
    // how the provider is scoped.
    instance.mShoppingDetailMallPresenter = mShoppingDetailMallPresenterProvider.get();
  }

  public static MembersInjector<ShoppingMallDetailActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, 
      Provider<ShoppingDetailMallPresenter> mShoppingDetailMallPresenterProvider) {
    return new ShoppingMallDetailActivity_MembersInjector(supertypeInjector, mShoppingDetailMallPresenterProvider);
  }
}
