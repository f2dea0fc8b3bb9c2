/*
 * Calls the view layer can make; each starts one request.
 */
package com.valvito.xzcitycard.module.setting.presenter;

public interface IHshPresenter {
    void authorize();
    void queryIsAuthorize();
}
