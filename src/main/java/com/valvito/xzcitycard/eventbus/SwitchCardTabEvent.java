/*
 * Event carrying the index of the tab to switch to, fixed at construction.
 */
package com.valvito.xzcitycard.eventbus;

/**
 * 切换主页 Tab 的Event
 */
public class SwitchCardTabEvent {
    private int index;

    public SwitchCardTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
