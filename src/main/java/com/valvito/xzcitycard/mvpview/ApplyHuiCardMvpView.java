/*
 * Single callback that delivers address names and a TreeMap of string lists, whose integer keys
 * iterate in ascending order.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

import java.util.List;
import java.util.TreeMap;

public interface ApplyHuiCardMvpView extends MvpView {

    void onApplySuccess(List<String> addressNames,TreeMap<Integer,List<String>> addressCards);

}
