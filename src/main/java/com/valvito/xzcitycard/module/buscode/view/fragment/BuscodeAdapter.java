/*
 * Declares the class BuscodeAdapter, which has no members.
 */
package com.valvito.xzcitycard.module.buscode.view.fragment;

public class BuscodeAdapter {

}
