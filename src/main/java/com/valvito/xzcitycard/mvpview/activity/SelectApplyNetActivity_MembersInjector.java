/*
 * Injects a SelectApplyNetActivity in two steps: the BaseActivity injector handles the inherited
 * members, then mPresenter comes from the SelectApplyNetPresenter provider.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.SelectApplyNetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class SelectApplyNetActivity_MembersInjector implements MembersInjector<SelectApplyNetActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  /**
   * Supplies the presenter; each injectMembers call asks it once.
   */
  private final Provider<SelectApplyNetPresenter> mPresenterProvider;

  public SelectApplyNetActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<SelectApplyNetPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(SelectApplyNetActivity instance) {  
    // A null activity throws before either collaborator is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector runs first, so inherited fields are already set when mPresenter is
    // assigned.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Returns a new injector over the two given collaborators; nothing is cached between calls.
   */
  public static MembersInjector<SelectApplyNetActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<SelectApplyNetPresenter> mPresenterProvider) {  
      return new SelectApplyNetActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
