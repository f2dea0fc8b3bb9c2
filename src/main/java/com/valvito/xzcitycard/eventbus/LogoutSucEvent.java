/*
 * Carries no fields; the event type itself signals logout success.
 */
package com.valvito.xzcitycard.eventbus;

public class LogoutSucEvent {
}
