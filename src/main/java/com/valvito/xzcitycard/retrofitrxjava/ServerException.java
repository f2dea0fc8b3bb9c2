package com.valvito.xzcitycard.retrofitrxjava;

/**
 * A reply whose code is not success; the message is the server's.
 */
public class ServerException extends RuntimeException {

    public ServerException(String message) {
        super(message);
    }
}
