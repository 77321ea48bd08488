/*
 * A process-wide singleton builds two chains of property handlers once, then runs each property
 * entry of a list through one of those chains against a shared Signature2. validateAll uses the
 * seven-handler chain, and validateAllSecondary uses a chain holding only the
 * previous-time-stamp-hash handler. Each entry's identifier must be accepted by some handler in
 * the chain it is sent to. Otherwise UnknownPropertyException ends the loop, and entries processed
 * before it stay applied to the signature.
 */
package com.fenvibex.C.signing;

import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.exceptions.UnknownPropertyException;
import com.fenvibex.C.signing.handlers.AllDataObjectsTimeStampHandler;
import com.fenvibex.C.signing.handlers.CommitmentTypeIndicationHandler;
import com.fenvibex.C.signing.handlers.DataObjectFormatHandler;
import com.fenvibex.C.signing.handlers.IndividualDataObjectTimeStampHandler;
import com.fenvibex.C.signing.handlers.PreviousTimeStampHashHandler;
import com.fenvibex.C.signing.handlers.PropertyHandler;
import com.fenvibex.C.signing.handlers.SignatureProductionPlaceHandler;
import com.fenvibex.C.signing.handlers.SignerRoleHandler;
import com.fenvibex.C.signing.handlers.SigningTimeHandler;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.xades.props.PropertyEntry;

import java.util.Arrays;
import java.util.List;

public class PropertyValidator {
    private PropertyHandler validators;
    private PropertyHandler secondaryValidators;
    private static PropertyValidator instance;

    /**
     * Synchronized lazy creation means concurrent first callers all receive the same instance, so
     * both chains are built only once.
     */
    public static synchronized PropertyValidator getInstance() {
        if (instance == null) {
            instance = new PropertyValidator();
        }
        return instance;
    }

    private PropertyValidator() {
        // List order becomes chain order, which is also the order in which apply runs when one
        // identifier is listed by several handlers.
        validators = linkChain(Arrays.asList(
                new SigningTimeHandler(),
                new SignatureProductionPlaceHandler(),
                new SignerRoleHandler(),
                new DataObjectFormatHandler(),
                new CommitmentTypeIndicationHandler(),
                new AllDataObjectsTimeStampHandler(),
                new IndividualDataObjectTimeStampHandler()
        ));

        secondaryValidators = linkChain(Arrays.asList(
                new PreviousTimeStampHashHandler()
        ));
    }

    /**
     * An empty list does nothing; the first entry that throws stops the loop, and changes made for
     * earlier entries remain in qualifyingProperties.
     */
    public void validateAll(List<PropertyEntry> properties, Signature2 qualifyingProperties) throws CodedException, UnknownPropertyException {
        for (PropertyEntry propEntry : properties) {
            validators.process(propEntry, qualifyingProperties);
        }
    }

    public void validateAllSecondary(List<PropertyEntry> properties, Signature2 qualifyingProperties) throws CodedException, UnknownPropertyException {
        for (PropertyEntry propEntry : properties) {
            secondaryValidators.process(propEntry, qualifyingProperties);
        }
    }



    /**
     * Links each handler to the following one and returns the head; for example [A, B, C] gives
     * A→B→C and returns A. A one-element list yields an empty sublist, so its single handler is
     * returned with no next.
     */
    private PropertyHandler linkChain(List<PropertyHandler> properties) {
        if (properties == null || properties.isEmpty()) {
            throw new IllegalArgumentException("Expected non empty handler list!");
        }

        PropertyHandler first = properties.get(0);
        PropertyHandler parent = first;
        // the first handler is the head, so linking starts with the second one
        for (PropertyHandler validator : properties.subList(1, properties.size())) {
            parent.setNext(validator);
            parent = validator;
        }

        return first;
    }
}
