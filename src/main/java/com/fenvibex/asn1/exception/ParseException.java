package com.fenvibex.asn1.exception;

import com.fenvibex.errors.ErrorCodeException;

/**
 * An error of the evidence record reader, with its error code.
 */
public class ParseException extends ErrorCodeException {

    public ParseException(int code, String message) {
        super(code, message);
    }
}
