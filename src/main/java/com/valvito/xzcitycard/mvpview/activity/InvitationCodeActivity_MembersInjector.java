/*
 * Supplies an InvitationCodeActivity with what it needs. The BaseActivity injector handles the
 * inherited members first, then the activity's mPresenter field gets an InvitationCodePresenter
 * from the provider. create returns a new injector over the same two arguments. The constructor
 * checks its arguments by assert, which has effect only with assertions enabled.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.InvitationCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class InvitationCodeActivity_MembersInjector implements MembersInjector<InvitationCodeActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<InvitationCodePresenter> mPresenterProvider;

  public InvitationCodeActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<InvitationCodePresenter> mPresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(InvitationCodeActivity instance) {  
    // A null activity fails fast with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<InvitationCodeActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<InvitationCodePresenter> mPresenterProvider) {  
      return new InvitationCodeActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
