/*
 * Event that carries the PersonalApp list from a successful request. The list reference is kept
 * and is not copied.
 */
package com.valvito.xzcitycard.eventbus;

import com.valvito.xzcitycard.net.http.bean.resp.PersonalApp;

import java.util.List;

public class ReqMyAppSucEvent {
    private List<PersonalApp> list;

    public ReqMyAppSucEvent(List<PersonalApp> list) {
        this.list = list;
    }
    public List<PersonalApp> getList() {
        return list;
    }
}
