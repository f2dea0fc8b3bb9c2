/*
 * Account requests: authentication status, user info and two kinds of account cancellation.
 */
package com.valvito.xzcitycard.module.main.model;

public interface IMineModel {

    void whetherAuthenticate();

    void getUserInfo();

    void accountApplyCancel();

    void accountSafeCancel();

}
