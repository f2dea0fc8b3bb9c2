/*
 * Callbacks report an app-list edit's outcome: the response plus an integer list, or error text.
 */
package com.valvito.xzcitycard.module.personapp.view;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

import java.util.List;

public interface IEditMyAppView {
    void onEditSuc(RespBase respBase, List<Integer> appList);

    void onEditFail(String error);
}
