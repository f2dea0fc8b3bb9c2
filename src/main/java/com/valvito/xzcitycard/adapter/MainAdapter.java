/*
 * Empty class with no fields or methods.
 */
package com.valvito.xzcitycard.adapter;

public class MainAdapter {
}
