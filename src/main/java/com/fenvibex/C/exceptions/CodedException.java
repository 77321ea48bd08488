/*
 * Checked exception that carries an optional integer code; the message-only constructor leaves the
 * code at zero.
 */
package com.fenvibex.C.exceptions;

public class CodedException extends Exception {
    private int code;

    public CodedException(String message) {
        super(message);
    }

    public CodedException(String message, int code) {
        this(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
