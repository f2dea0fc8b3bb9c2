/*
 * Injects a SelectCountyActivity. Base members go through the BaseActivity injector, then its
 * mPresenter comes from the SelectCountyPresenter provider.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.SelectCountyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class SelectCountyActivity_MembersInjector implements MembersInjector<SelectCountyActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  /**
   * Read only inside injectMembers; the constructor never calls it.
   */
  private final Provider<SelectCountyPresenter> mPresenterProvider;

  /**
   * The asserts here are active only with assertions enabled. Otherwise nulls are stored and show
   * up later as a NullPointerException.
   */
  public SelectCountyActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<SelectCountyPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(SelectCountyActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A direct field write, so mPresenter cannot be private in SelectCountyActivity.
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static shorthand for the constructor.
   */
  public static MembersInjector<SelectCountyActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<SelectCountyPresenter> mPresenterProvider) {  
      return new SelectCountyActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
