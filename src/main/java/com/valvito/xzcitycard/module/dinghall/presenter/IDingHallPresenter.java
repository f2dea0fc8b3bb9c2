/*
 * Declares the presenter call a view uses to start mobile encryption.
 */
package com.valvito.xzcitycard.module.dinghall.presenter;

public interface IDingHallPresenter {
    void encryptMobile();
}
