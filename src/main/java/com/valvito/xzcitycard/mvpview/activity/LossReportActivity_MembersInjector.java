/*
 * Completes injection for a LossReportActivity. injectMembers delegates BaseActivity's members to
 * the supertype injector, then places a LossReportPresenter from the provider in mPresenter. The
 * base step always runs before the subclass field is set. create is a factory equal to the
 * constructor. The constructor's asserts are active only when assertions are enabled.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.LossReportPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class LossReportActivity_MembersInjector implements MembersInjector<LossReportActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<LossReportPresenter> mPresenterProvider;

  public LossReportActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<LossReportPresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(LossReportActivity instance) {  
    // Throws before any member is set if the activity is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<LossReportActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<LossReportPresenter> mPresenterProvider) {  
      return new LossReportActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
