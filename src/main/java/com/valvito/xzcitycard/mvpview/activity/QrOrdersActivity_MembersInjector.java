/*
 * Injects a QrOrdersActivity. The stored BaseActivity injector handles the inherited members
 * first, then the QrOrdersPresenter provider supplies mPresenter.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.QrOrdersPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class QrOrdersActivity_MembersInjector implements MembersInjector<QrOrdersActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  /**
   * Queried on every injectMembers call; whether each call yields a new presenter depends on how
   * the provider was bound.
   */
  private final Provider<QrOrdersPresenter> mPresenterProvider;

  public QrOrdersActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<QrOrdersPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(QrOrdersActivity instance) {  
    // Checked before any work, so a null activity leaves both injectors untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Only wraps the two arguments in a new injector.
   */
  public static MembersInjector<QrOrdersActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<QrOrdersPresenter> mPresenterProvider) {  
      return new QrOrdersActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
