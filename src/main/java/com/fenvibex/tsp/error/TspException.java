package com.fenvibex.tsp.error;

/**
 * Exception carrying an error code.
 * 
 */
public class TspException extends Exception {

    private int errorCode = 0;

    /**
     * Constructor
     * 
     * @param errorCode
     *            The error code.
     * @param errorDescription
     *            The error description.
     */
    public TspException(int errorCode, String errorDescription) {
        // The description becomes the exception message; the code is kept separately in errorCode.
        super(errorDescription);
        this.errorCode = errorCode;
    }

}
