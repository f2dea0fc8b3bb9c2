/*
 * Fills the injected fields of a MessageListActivity: injectMembers first runs the BaseActivity
 * injector on it, then sets mPresenter to the value taken from the presenter provider. create
 * builds the injector from those two parts.
 */
package com.valvito.xzcitycard.mvpview.activity;

import com.valvito.xzcitycard.mvppresenter.MessageListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListActivity_MembersInjector implements MembersInjector<MessageListActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MessageListPresenter> mPresenterProvider;

  public MessageListActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MessageListPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(MessageListActivity instance) {
    // A null activity fails at once with this message, before either injector is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled before the activity's own field, so mPresenter is set last.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<MessageListActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MessageListPresenter> mPresenterProvider) {
    return new MessageListActivity_MembersInjector(
        supertypeInjector, mPresenterProvider);
  }
}
