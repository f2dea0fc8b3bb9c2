package com.valvito.xzcitycard.bean;

/**
 * EventBus event with a string code and any object as its message.
 */
public class MessageObjEvent {
    private String code;
    private Object message;

    public MessageObjEvent(String code, Object message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }
}
