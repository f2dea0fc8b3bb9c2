/*
 * Injects a RealApplyHuiCardActivity by running the BaseActivity injector over it, then storing
 * the RealApplyHuiCardPresenter provider's result in its mPresenter field.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.RealApplyHuiCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class RealApplyHuiCardActivity_MembersInjector implements MembersInjector<RealApplyHuiCardActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<RealApplyHuiCardPresenter> mPresenterProvider;

  /**
   * Neither argument is copied or wrapped; the instance holds the injector and provider it was
   * given.
   */
  public RealApplyHuiCardActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<RealApplyHuiCardPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(RealApplyHuiCardActivity instance) {  
    // A null instance ends the call with a NullPointerException before the base injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Writes the field directly, so mPresenter must stay visible to this package.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<RealApplyHuiCardActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<RealApplyHuiCardPresenter> mPresenterProvider) {  
      return new RealApplyHuiCardActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
