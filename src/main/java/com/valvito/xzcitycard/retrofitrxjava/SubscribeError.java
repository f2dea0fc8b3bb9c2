/*
 * Throwable handler that does nothing, usable wherever an Action1<Throwable> is required but
 * errors need no reaction.
 */
package com.valvito.xzcitycard.retrofitrxjava;

import rx.functions.Action1;

public class SubscribeError implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
    }
}
