/*
 * Handles the signer role property under its AdES or XAdES identifier. The entry's value is
 * unmarshalled through the inherited binder, and the SignerRole it holds goes with qualProps to
 * SignatureProcessor.setSignatureProperty.
 */
package com.fenvibex.C.signing.handlers;

import com.fenvibex.signature.SignatureProcessor;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.exceptions.UnknownPropertyException;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.C.xadesmodel.SignerRole;
import com.fenvibex.xades.props.PropertyEntry;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBElement;

public class SignerRoleHandler extends PropertyHandler {

    /**
     * Unchecked cast, so a different value type fails at the assignment. A null result from
     * unmarshalValue is refused like a wrong type.
     */
    @Override
    public void apply(PropertyEntry property, Signature2 qualProps) throws CodedException, UnknownPropertyException {
        try {
            Object value = unmarshalValue(property);
            if (value == null) {
                // Unlike the commitment type and production place handlers, which only log, this
                // throws. process then stops, and the handlers after this one in the chain are not
                // applied.
                throw new UnknownPropertyException("Failed to deserialize property value for SignerRole property!");
            }
            SignerRole role = ((JAXBElement<SignerRole>) value).getValue();
            SignatureProcessor.setSignatureProperty(role, qualProps);
        } catch (ClassCastException e) {
            // A ClassCastException, whether from the getValue cast or from setSignatureProperty,
            // becomes the same UnknownPropertyException.
            throw new UnknownPropertyException("Failed to deserialize property value for SignerRole property!");
        }
    }

    @Override
    protected List<String> getUris() {
        return Arrays.asList(
                "urn:oasis:names:tc:dss:1.0:profiles:AdES:SignerRole",
                "urn:oasis:names:tc:dss:1.0:profiles:XAdES:SignerRole"
        );
    }
}
