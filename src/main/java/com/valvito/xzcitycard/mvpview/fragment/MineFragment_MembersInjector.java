/*
 * Fills the injected presenter fields of a MineFragment for Dagger. The constructor keeps one
 * provider per presenter plus the injector for BaseFragment. injectMembers runs that base injector
 * first and then assigns loginPresenter, mPresenter and mQueryPayPresenter from their providers,
 * so base-class fields are set before the fragment's own.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import com.valvito.xzcitycard.mvppresenter.LoginPresenter;
import com.valvito.xzcitycard.mvppresenter.MyPresenter;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<LoginPresenter> loginPresenterProvider;
  private final Provider<MyPresenter> mPresenterProvider;
  private final Provider<QueryPayPresenter> mQueryPayPresenterProvider;

  public MineFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<MyPresenter> mPresenterProvider,
      Provider<QueryPayPresenter> mQueryPayPresenterProvider) {
    // These asserts act only when Java assertions are enabled; otherwise a null provider fails
    // later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert loginPresenterProvider != null;
    this.loginPresenterProvider = loginPresenterProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mQueryPayPresenterProvider != null;
    this.mQueryPayPresenterProvider = mQueryPayPresenterProvider;
  }

  @Override
  public void injectMembers(MineFragment instance) {
    // A null fragment is refused at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.loginPresenter = loginPresenterProvider.get();
    instance.mPresenter = mPresenterProvider.get();
    instance.mQueryPayPresenter = mQueryPayPresenterProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, taking the same four arguments in the same
   * order.
   */
  public static MembersInjector<MineFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<MyPresenter> mPresenterProvider,
      Provider<QueryPayPresenter> mQueryPayPresenterProvider) {
    return new MineFragment_MembersInjector(
        supertypeInjector,
        loginPresenterProvider,
        mPresenterProvider,
        mQueryPayPresenterProvider);
  }
}
