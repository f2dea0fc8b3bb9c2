/*
 * Starts two requests; results come back through callbacks, not return values.
 */
package com.valvito.xzcitycard.module.setting.model;

public interface IHshModel {
    void authorize();
    void queryIsAuthorize();
}
