package com.fenvibex.pindialog;

import java.util.Map;

/**
 * Factory class for PinPad.
 * 
 * 
 */
public class PinPadFactory extends PinPadBase {

    /**
     * Each call builds a new PinController from the given parameters; nothing is cached.
     */
    public PinController create(Map parameters) {

        return new PinController(parameters);

    }// END: create

}// END: call PinPadFactory
