/*
 * Registers the data object format property under its AdES and XAdES identifiers so that the chain
 * check in process accepts such entries, though applying one does nothing beyond a warning.
 */
package com.fenvibex.C.signing.handlers;

import com.fenvibex.logging.Log;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.xades.props.PropertyEntry;

import java.util.Arrays;
import java.util.List;

/**
 * The entry's value is never read. apply only logs a warning and leaves qualProps unchanged.
 */
public class DataObjectFormatHandler extends PropertyHandler {

    @Override
    public void apply(PropertyEntry property, Signature2 qualProps) throws CodedException {
        // Returning normally lets applyChain go on to the later handlers.
        Log.warn("Property DataObjectFormat: NYI");
    }

    @Override
    protected List<String> getUris() {
        return Arrays.asList(
                "urn:oasis:names:tc:dss:1.0:profiles:AdES:DataObjectFormat",
                "urn:oasis:names:tc:dss:1.0:profiles:XAdES:DataObjectFormat"
        );
    }
}
