package com.valvito.xzcitycard.eventbus;

/**
 * 通知发起实名认证的Event
 */

public class StartAliFaceEvent {
}
