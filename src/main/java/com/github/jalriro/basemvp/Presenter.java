/*
 * Contract for binding a presenter to a view and releasing that view later.
 */
package com.github.jalriro.basemvp;

public interface Presenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}
