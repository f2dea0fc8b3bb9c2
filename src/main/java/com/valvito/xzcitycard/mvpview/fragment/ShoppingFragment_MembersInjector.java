/*
 * Dagger members injector for ShoppingFragment. It first runs the BaseFragment injector, then sets
 * shoppingOrderPresenter from its provider. create builds one from both dependencies, and the
 * constructor asserts each is non-null.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import com.valvito.xzcitycard.mvppresenter.ShoppingOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingFragment_MembersInjector implements MembersInjector<ShoppingFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ShoppingOrderPresenter> shoppingOrderPresenterProvider;

  public ShoppingFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<ShoppingOrderPresenter> shoppingOrderPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert shoppingOrderPresenterProvider != null;
    this.shoppingOrderPresenterProvider = shoppingOrderPresenterProvider;
  }

  @Override
  public void injectMembers(ShoppingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are filled first, so the fragment's own field is set last. Each injection calls
    // get() anew, and the provider's scope decides whether that yields a new presenter.
    supertypeInjector.injectMembers(instance);
    instance.shoppingOrderPresenter = shoppingOrderPresenterProvider.get();
  }

  public static MembersInjector<ShoppingFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ShoppingOrderPresenter> shoppingOrderPresenterProvider) {
    return new ShoppingFragment_MembersInjector(supertypeInjector, shoppingOrderPresenterProvider);
  }
}
