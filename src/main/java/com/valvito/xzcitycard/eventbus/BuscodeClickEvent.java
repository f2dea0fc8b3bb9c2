package com.valvito.xzcitycard.eventbus;

/**
 * buscode 点击刷新、更新按钮发的事件
 */

public class BuscodeClickEvent {
}
