/*
 * Declares the authorization request and the authorization-status query.
 */
package com.valvito.xzcitycard.module.hsh.model;

public interface IHshModel {
    void authorize();

    void queryIsAuthorize();
}
