/*
 * Prepares a ModifyPhoneActivity for use in two steps. The BaseActivity injector fills the
 * inherited fields, then mPresenter receives whatever the presenter provider's get() returns.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.ModifyPhonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class ModifyPhoneActivity_MembersInjector implements MembersInjector<ModifyPhoneActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ModifyPhonePresenter> mPresenterProvider;

  public ModifyPhoneActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ModifyPhonePresenter> mPresenterProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // surfaces as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ModifyPhoneActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields go in before mPresenter, following the class hierarchy.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static factory, same as calling the constructor.
   */
  public static MembersInjector<ModifyPhoneActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ModifyPhonePresenter> mPresenterProvider) {  
      return new ModifyPhoneActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
