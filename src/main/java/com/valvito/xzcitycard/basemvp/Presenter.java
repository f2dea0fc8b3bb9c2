/*
 * Presenter lifecycle pair: attachView hands it a view of type V, and detachView ends that link.
 */
package com.valvito.xzcitycard.basemvp;

public interface Presenter < V extends MvpView > {

    void attachView(V mvpView);

    void detachView();
}
