/*
 * Single-method contract for reporting a click of a given type.
 */
package com.valvito.xzcitycard.eventtracking;

/**
 * 点击事件上报到后台
 */
public interface IClickEvent {
    void savedClick(String type);
}
