/*
 * Contract for requesting an amount by list position and channel.
 */
package com.valvito.xzcitycard.module.service.model;

public interface IMoreServiceModel {

    void queryAmount(int position, int channel);

}
