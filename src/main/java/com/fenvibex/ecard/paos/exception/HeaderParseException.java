package com.fenvibex.ecard.paos.exception;

/**
 * Thrown when a text is not a valid HTTP header (HTTPHeader.parse, HttpMessageReader.readHeader).
 */
public class HeaderParseException extends Exception {
    public HeaderParseException(String msg) {
        super(msg);
    }
}
