/*
 * Injects a ModifyNikeNameActivity. injectMembers first lets the BaseActivity injector fill
 * inherited members, then assigns mPresenter a ModifyNikeNamePresenter from the provider.
 * ModifyNikeNameActivity calls getComponent().inject(this) before setContentView, so this
 * presenter is set before initPresenters returns it. create is a static form of the constructor.
 * The constructor's asserts act only with assertions on.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.ModifyNikeNamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class ModifyNikeNameActivity_MembersInjector implements MembersInjector<ModifyNikeNameActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ModifyNikeNamePresenter> mPresenterProvider;

  public ModifyNikeNameActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ModifyNikeNamePresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ModifyNikeNameActivity instance) {  
    if (instance == null) {
      // A null activity is refused before any injection.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ModifyNikeNameActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ModifyNikeNamePresenter> mPresenterProvider) {  
      return new ModifyNikeNameActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
