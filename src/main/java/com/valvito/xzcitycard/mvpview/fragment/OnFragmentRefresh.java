/*
 * Callback for a reload request; both fragments here implement it empty.
 */
package com.valvito.xzcitycard.mvpview.fragment;

public interface OnFragmentRefresh {
     void onRefresh();
}
