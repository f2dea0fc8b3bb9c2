/*
 * Card requests: card info for a given int reason, and card number lookup.
 */
package com.valvito.xzcitycard.module.main.model;

public interface IServiceModel {

    void reqCardInfo(int reason);

    void queryCardNo();
}
