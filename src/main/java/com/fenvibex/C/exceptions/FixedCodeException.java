/*
 * Coded exception that always carries one fixed negative code.
 */
package com.fenvibex.C.exceptions;

public class FixedCodeException extends CodedException {

    public FixedCodeException(String message) {
        super(message, -520081408);
    }
}
