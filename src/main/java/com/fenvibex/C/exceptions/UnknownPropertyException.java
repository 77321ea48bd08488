package com.fenvibex.C.exceptions;

/**
 * Thrown when a property identifier is not supported or its value cannot be read.
 */
public class UnknownPropertyException extends Exception {

    /**
     * Checked and not a CodedException, so callers must catch it separately.
     */
    public UnknownPropertyException(String message) {
        super(message);
    }
}
