/*
 * Event that holds an avatar URL, which getUrl returns unchanged.
 */
package com.valvito.xzcitycard.eventbus;

public class ModifyAvatarEvent {

    private String url;

    public ModifyAvatarEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
