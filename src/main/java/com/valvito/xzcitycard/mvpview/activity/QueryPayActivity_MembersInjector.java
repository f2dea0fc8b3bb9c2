/*
 * Fills a QueryPayActivity's injected state. It delegates the BaseActivity part to
 * supertypeInjector, then assigns mPresenter from the QueryPayPresenter provider.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class QueryPayActivity_MembersInjector implements MembersInjector<QueryPayActivity> {
  /**
   * Handles every field declared on BaseActivity, so this injector never touches those directly.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<QueryPayPresenter> mPresenterProvider;

  /**
   * Both arguments are kept as given. The null checks exist only as asserts, which do nothing
   * unless assertions are enabled.
   */
  public QueryPayActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<QueryPayPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(QueryPayActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Last step, so the presenter is set after the base fields.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<QueryPayActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<QueryPayPresenter> mPresenterProvider) {  
      return new QueryPayActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
