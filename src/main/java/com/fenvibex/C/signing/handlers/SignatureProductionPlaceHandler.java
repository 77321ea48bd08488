/*
 * Handles the signature production place property under its AdES or XAdES identifier.
 * unmarshalValue parses the entry's first content node with the inherited binder, and the
 * SignatureProductionPlace it holds is passed with qualProps to
 * SignatureProcessor.setQualifyingProperty.
 */
package com.fenvibex.C.signing.handlers;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.SignatureProcessor;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.C.xadesmodel.SignatureProductionPlace;
import com.fenvibex.xades.props.PropertyEntry;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBElement;

public class SignatureProductionPlaceHandler extends PropertyHandler {

    /**
     * Unchecked cast, so a different value type fails at the assignment and is caught. A null
     * result from unmarshalValue is logged and the property is skipped.
     */
    @Override
    public void apply(PropertyEntry property, Signature2 qualProps) throws CodedException {
        try {
            Object value = unmarshalValue(property);
            if (value == null) {
                Log.warn("Failed to deserialize property value for SignatureProductionPlace!");
                return;
            }
            // Only the cast of getValue to SignatureProductionPlace is checked at runtime; the
            // JAXBElement cast always holds for a non-null result of unmarshalValue.
            SignatureProductionPlace place = ((JAXBElement<SignatureProductionPlace>) value).getValue();
            SignatureProcessor.setQualifyingProperty(place, qualProps);
        } catch (ClassCastException e) {
            Log.warn("Failed to deserialize property value for SignatureProductionPlace!");
        }
    }

    @Override
    protected List<String> getUris() {
        return Arrays.asList(
                "urn:oasis:names:tc:dss:1.0:profiles:AdES:SignatureProductionPlace",
                "urn:oasis:names:tc:dss:1.0:profiles:XAdES:SignatureProductionPlace"
        );
    }
}
