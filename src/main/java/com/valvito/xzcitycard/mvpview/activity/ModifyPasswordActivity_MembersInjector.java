/*
 * Fills a ModifyPasswordActivity's dependencies in order. The BaseActivity members are injected by
 * the supertype injector, and then mPresenter receives a ModifyPasswordPresenter from its
 * provider. create returns a new injector over the given arguments. The constructor's null checks
 * are asserts, so they do nothing unless the JVM enables assertions.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.ModifyPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class ModifyPasswordActivity_MembersInjector implements MembersInjector<ModifyPasswordActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ModifyPasswordPresenter> mPresenterProvider;

  public ModifyPasswordActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ModifyPasswordPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ModifyPasswordActivity instance) {  
    // A null activity ends injection immediately with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ModifyPasswordActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ModifyPasswordPresenter> mPresenterProvider) {  
      return new ModifyPasswordActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
