/*
 * Prepares a Register1Activity by delegating the BaseActivity members to supertypeInjector, then
 * assigning mPresenter from the Register1Presenter provider.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.Register1Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class Register1Activity_MembersInjector implements MembersInjector<Register1Activity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  /**
   * get() is called once per injectMembers call and never in the constructor, so the provider is
   * consulted lazily.
   */
  private final Provider<Register1Presenter> mPresenterProvider;

  /**
   * The asserts guard the arguments only when the runtime enables assertions.
   */
  public Register1Activity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<Register1Presenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(Register1Activity instance) {  
    // A null instance gets a NullPointerException, and no field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Returns the new injector typed as MembersInjector<Register1Activity>.
   */
  public static MembersInjector<Register1Activity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<Register1Presenter> mPresenterProvider) {  
      return new Register1Activity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
