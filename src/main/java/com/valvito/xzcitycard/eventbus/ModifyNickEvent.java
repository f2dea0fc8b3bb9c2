/*
 * Event that holds a new nickname string, which getNickName returns as given.
 */
package com.valvito.xzcitycard.eventbus;

public class ModifyNickEvent {

    private String nickName;

    public ModifyNickEvent(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
