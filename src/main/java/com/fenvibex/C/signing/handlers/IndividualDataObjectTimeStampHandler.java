/*
 * Handler for the individual-data-object time-stamp property, accepted under one URI. Applying it
 * ignores the entry's value and passes the signature to SignatureProcessor.addX509DataIfPresent
 * with a null second argument.
 */
package com.fenvibex.C.signing.handlers;

import com.fenvibex.signature.SignatureProcessor;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.xades.props.PropertyEntry;

import java.util.Arrays;
import java.util.List;

public class IndividualDataObjectTimeStampHandler extends PropertyHandler {

    @Override
    public void apply(PropertyEntry property, Signature2 qualProps) throws CodedException {
        SignatureProcessor.addX509DataIfPresent(qualProps, null);
    }

    @Override
    protected List<String> getUris() {
        return Arrays.asList(
                "urn:oasis:names:tc:dss:1.0:profiles:XAdES:IndividualDataObjectTimeStamp"
        );
    }
}
