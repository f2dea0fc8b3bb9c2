/*
 * Injects a ConsumeAndRechargeFragment, the fragment-side counterpart of the activity injectors.
 * The BaseFragment injector runs first, then mPresenter gets the ConsumeAndRechargePresenter
 * provider's instance.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import com.valvito.xzcitycard.mvppresenter.ConsumeAndRechargePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class ConsumeAndRechargeFragment_MembersInjector implements MembersInjector<ConsumeAndRechargeFragment> {
  /**
   * Typed on BaseFragment, so it handles members declared by the fragment base class, not by any
   * activity.
   */
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ConsumeAndRechargePresenter> mPresenterProvider;

  /**
   * With assertions disabled, the asserts are skipped and null arguments are stored as given.
   */
  public ConsumeAndRechargeFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<ConsumeAndRechargePresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ConsumeAndRechargeFragment instance) {  
    // A null fragment throws before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ConsumeAndRechargeFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<ConsumeAndRechargePresenter> mPresenterProvider) {  
      return new ConsumeAndRechargeFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
