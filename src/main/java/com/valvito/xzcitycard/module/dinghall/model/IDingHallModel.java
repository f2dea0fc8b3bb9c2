/*
 * Declares the single model operation that starts the mobile-encryption request.
 */
package com.valvito.xzcitycard.module.dinghall.model;

public interface IDingHallModel {
    void encryptMobile();
}
