package com.github.jalriro.net.retrofitrxjava;

/**
 * An error answer from the server; the message is the server's own text.
 */
public class ServerException extends RuntimeException {

    public ServerException(String message) {
        super(message);
    }
}
