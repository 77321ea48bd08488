package com.fenvibex.tsp.error;

/**
 * A more specific TspException.
 * 
 */
public class TspDetailedException extends TspException {

    /**
     * Constructor.
     * 
     * @param errorCode
     *            The error code.
     * @param errorDescription
     *            The error description.
     */
    public TspDetailedException(int errorCode, String errorDescription) {
        // Adds no state; code and description are stored exactly as in TspException.
        super(errorCode, errorDescription);
    }

}
