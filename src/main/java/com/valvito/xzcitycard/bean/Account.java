/*
 * An empty Serializable type with no fields and no methods.
 */
package com.valvito.xzcitycard.bean;

import java.io.Serializable;

public class Account implements Serializable {
}
