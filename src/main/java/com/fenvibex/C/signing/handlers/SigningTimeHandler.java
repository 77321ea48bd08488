/*
 * Handles the signing time property under its AdES or XAdES identifier by having
 * SignatureProcessor.addSigningTime add the time to qualProps.
 */
package com.fenvibex.C.signing.handlers;

import com.fenvibex.signature.SignatureProcessor;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.xades.props.PropertyEntry;

import java.util.Arrays;
import java.util.List;

/**
 * The entry's value is ignored. The time is set by SignatureProcessor.setSigningTime, not taken
 * from the property.
 */
public class SigningTimeHandler extends PropertyHandler {

    /**
     * This apply is protected, while the other handlers make theirs public; applyChain in
     * PropertyHandler can still call it.
     */
    @Override
    protected void apply(PropertyEntry property, Signature2 qualProps) throws CodedException {
        SignatureProcessor.addSigningTime(qualProps);
    }

    @Override
    protected List<String> getUris() {
        return Arrays.asList(
                "urn:oasis:names:tc:dss:1.0:profiles:AdES:SigningTime",
                "urn:oasis:names:tc:dss:1.0:profiles:XAdES:SigningTime"
                );
    }
}
