/*
 * Base of a singly linked chain of property handlers, each naming the identifier URIs it accepts.
 * process first checks the entry against the URIs of this handler and every later one, and throws
 * UnknownPropertyException if none match. It then walks the chain and calls apply on each handler
 * whose own URIs include the identifier. Subclasses can turn an entry's XML value into a JAXB
 * element through unmarshalValue, which lazily builds and caches one context and one binder per
 * handler instance.
 */
package com.fenvibex.C.signing.handlers;

import com.fenvibex.logging.Log;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.exceptions.UnknownPropertyException;
import com.fenvibex.C.xadesmodel.KeyInfoObjectFactory;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.xades.props.PropertyEntry;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Binder;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.w3c.dom.Node;

public abstract class PropertyHandler {
    private JAXBContext jaxbContext;
    private Binder<Node> binder;

    /**
     * A null value marks the end of the chain; it is set only through setNext.
     */
    private PropertyHandler next;

    protected abstract void apply(PropertyEntry property, Signature2 qualifyingProperties)
            throws CodedException, UnknownPropertyException;

    protected abstract List<String> getUris();

    public void setNext(PropertyHandler handler) {
        next = handler;
    }

    /**
     * Copies this handler's URIs into a new list and then appends the whole tail's URIs
     * recursively. For example, A with [a1, a2] linked to B with [b1] yields [a1, a2, b1].
     */
    protected final List<String> collectUris() {
        List<String> allUris = new ArrayList<>(this.getUris());

        if (next != null) {
            List<String> otherUris = next.collectUris();
            if (otherUris != null) {
                allUris.addAll(otherUris);
            }
        }

        return allUris;
    }

    /**
     * The check runs over the whole chain before anything is applied, so an unknown identifier
     * throws before any handler has changed qualProps.
     */
    public void process(PropertyEntry property, Signature2 qualProps) throws CodedException, UnknownPropertyException {
        if (!supports(property)) {
            throw new UnknownPropertyException("Wrong property identifier: " + property.getIdentifier());
        }

        applyChain(property, qualProps);
    }

    private void applyChain(PropertyEntry property, Signature2 qualProps) throws CodedException, UnknownPropertyException {
        // Every matching handler runs, not just the first one found, so a URI listed by two
        // handlers is applied twice.
        if (getUris() != null && getUris().contains(property.getIdentifier())) {
            apply(property, qualProps);
        }

        if (next != null) {
            next.applyChain(property, qualProps);
        }
    }

    /**
     * The complete URI list of this handler and its successors is rebuilt on every call.
     */
    final boolean supports(PropertyEntry entry) {
        List<String> uris = collectUris();
        return uris != null && uris.contains(entry.getIdentifier());
    }

    /**
     * Returns null for a null entry, a missing or empty value, or a failed unmarshal; a failure is
     * only logged. Only the first content node (the property element) is read.
     */
    protected JAXBElement<?> unmarshalValue(PropertyEntry prop) {
        if (prop == null) {
            return null;
        }

        JAXBElement<?> propValue = null;
        try {
            if (prop.getValue() != null && prop.getValue().getContent() != null) {
                if (!prop.getValue().getContent().isEmpty()) {
                    // If the first node unmarshals to something other than a JAXBElement, the cast
                    // throws ClassCastException, which is caught below and the method returns
                    // null.
                    propValue = (JAXBElement<?>) getBinder()
                            .unmarshal((Node) prop.getValue().getContent().get(0));
                }
            }
        } catch (JAXBException | ClassCastException e) {
            Log.warn("Failed to deserialize property value for " + prop.getIdentifier());
        }

        return propValue;
    }

    /**
     * A failed creation leaves the field null, so the next call tries again; the JAXBException
     * reaches unmarshalValue, which logs it.
     */
    private Binder<Node> getBinder() throws JAXBException {
        if (binder == null) {
            binder = getContext().createBinder();
        }

        return binder;
    }

    /**
     * The context is bound to Signature2 and KeyInfoObjectFactory, so only types reachable from
     * these can be unmarshalled.
     */
    private JAXBContext getContext() throws JAXBException {
        if (jaxbContext == null) {
            jaxbContext = JAXBContext.newInstance(Signature2.class, KeyInfoObjectFactory.class);
        }

        return jaxbContext;
    }

}
