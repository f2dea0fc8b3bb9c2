/*
 * Injects a MyPayCodeFragment. BaseFragment members come first, then mPresenter receives a
 * QueryPayPresenter, the same presenter type QueryPayActivity's injector provides.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class MyPayCodeFragment_MembersInjector implements MembersInjector<MyPayCodeFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  /**
   * Typed QueryPayPresenter, so the fragment's mPresenter field must accept that presenter.
   */
  private final Provider<QueryPayPresenter> mPresenterProvider;

  public MyPayCodeFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<QueryPayPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(MyPayCodeFragment instance) {  
    // A null fragment is rejected with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again. Whether the fragment and QueryPayActivity share one
    // presenter depends on the provider's binding.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<MyPayCodeFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<QueryPayPresenter> mPresenterProvider) {  
      return new MyPayCodeFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
