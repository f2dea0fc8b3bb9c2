/*
 * Starts the two authorization requests; their results arrive through IHshView callbacks.
 */
package com.valvito.xzcitycard.module.hsh.presenter;

public interface IHshPresenter {

    void authorize();

    void queryIsAuthorize();

}
