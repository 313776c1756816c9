/*
 * Carries a failing server status code next to the exception message, read through the code field
 * or getCode.
 */
package com.zaltatro.ultimatetv.api.network;

/**
 * A server answer with a failing status code.
 */
public class ServerException extends Exception {

    public final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
