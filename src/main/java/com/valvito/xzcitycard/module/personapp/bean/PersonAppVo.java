package com.valvito.xzcitycard.module.personapp.bean;

import com.valvito.xzcitycard.net.http.bean.resp.PersonalApp;

/**
 * Holds a PersonalApp record together with an int item type through plain getters and setters,
 * with no checks on either value.
 */
public class PersonAppVo {
    private int itemType;
    private PersonalApp personalApp;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public PersonalApp getPersonalApp() {
        return personalApp;
    }

    public void setPersonalApp(PersonalApp personalApp) {
        this.personalApp = personalApp;
    }
}
