/*
 * Completes injection of a Register2Activity. supertypeInjector fills what BaseActivity declares,
 * then mPresenter takes the Register2Presenter provider's instance.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.Register2Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class Register2Activity_MembersInjector implements MembersInjector<Register2Activity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<Register2Presenter> mPresenterProvider;

  /**
   * Stores both collaborators unchanged. With assertions off, nulls are accepted here and fail
   * only when injectMembers runs.
   */
  public Register2Activity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<Register2Presenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(Register2Activity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters only in that mPresenter is set last.
    supertypeInjector.injectMembers(instance);
    // Overwrites any earlier value if the same activity is injected twice.
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Factory form of the constructor.
   */
  public static MembersInjector<Register2Activity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<Register2Presenter> mPresenterProvider) {  
      return new Register2Activity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
