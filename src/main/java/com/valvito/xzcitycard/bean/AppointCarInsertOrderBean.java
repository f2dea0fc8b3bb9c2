/*
 * Carries only an int state, which reads 0 until it is filled.
 */
package com.valvito.xzcitycard.bean;

import java.io.Serializable;

public class AppointCarInsertOrderBean implements Serializable {
    private int state;

    public int getState() {
        return state;
    }

}
