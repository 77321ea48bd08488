/*
 * Handler placed only in the secondary chain. An entry carrying its one URI passes the identifier
 * check, but apply only logs a warning and leaves the signature unchanged.
 */
package com.fenvibex.C.signing.handlers;

import com.fenvibex.logging.Log;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.xades.props.PropertyEntry;

import java.util.Arrays;
import java.util.List;

public class PreviousTimeStampHashHandler extends PropertyHandler {
    @Override
    public void apply(PropertyEntry property, Signature2 qualProps) throws CodedException {
        Log.warn("Property PreviousTimeStampHash: NYI");
    }

    @Override
    public List<String> getUris() {
        return Arrays.asList(
                "http://www.bsi.bund.de/ecard/api/1.1/properties/previousTimeStampHash"
        );
    }
}
