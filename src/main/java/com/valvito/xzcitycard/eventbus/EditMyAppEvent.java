/*
 * Event that carries a list of app ids. The list reference is stored as given and is not copied.
 */
package com.valvito.xzcitycard.eventbus;

import java.util.List;

public class EditMyAppEvent {
    private List<Integer> appIdList;

    public EditMyAppEvent(List<Integer> appIdList) {
        this.appIdList = appIdList;
    }

    public List<Integer> getAppIdList() {
        return appIdList;
    }
}
