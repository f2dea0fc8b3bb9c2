/*
 * Contract for three independent asynchronous requests behind the app page.
 */
package com.valvito.xzcitycard.module.personapp.model;

public interface IMyAppModel {
    void reqAllApp();

    void queryBalance();

    void queryElecCitizenCardInfo();
}
