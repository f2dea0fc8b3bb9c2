/*
 * Singleton created eagerly when the class loads. Each saveClick call is forwarded to a
 * ClickEvent, which posts it to the backend.
 */
package com.valvito.xzcitycard.eventtracking;

public class EventReporter {

    public static EventReporter instance;
    private IClickEvent iClickEvent;

    public static EventReporter getInstance() {
        return instance;
    }

    static {
        instance = new EventReporter();
    }

    private EventReporter() {
        iClickEvent = new ClickEvent();
    }


    public void saveClick(String type) {
        iClickEvent.savedClick(type);
    }
}
