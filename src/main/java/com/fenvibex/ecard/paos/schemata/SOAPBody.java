/*
 * Wraps a JAXB SOAP Body so that, through PaosDocumentConverter, it can be turned into XML text or
 * a DOM Document, checked for content, placed into an Envelope, or read back from a Document.
 */
package com.fenvibex.ecard.paos.schemata;

import com.fenvibex.ecard.paos.io.PaosDocumentConverter;
import com.fenvibex.ecard.paos.schemata.soap.Body;
import com.fenvibex.ecard.paos.schemata.soap.Envelope;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.w3c.dom.Document;

public class SOAPBody {

    // the internal JAXB body container
    private Body body = null;

    // ----------------------------
    // ctor
    // ---- 

    public SOAPBody() {
        // create a new body
        this.body = new Body();
    }

    public SOAPBody(Body b) {
        // set the new body
        this.body = b;
    }

    // ----------
    // public API
    // ---------- 
    public String getXMLString() {

        // create a converter
        String retVal = null;
        PaosDocumentConverter conv = new PaosDocumentConverter();

        // marshall jaxb object to string
        try {
            // A JAXBException is dropped here and null is returned, so callers must handle a null
            // string.
            retVal = conv.marshalToString(this.body);
        } catch (JAXBException e) {
        }

        return retVal;
    }

    /**
     * Returns true when the body is missing, its any-list is null, or that list has no entries;
     * one child element gives false. Each check runs only if the one before it held, so nothing
     * null is dereferenced.
     */
    public boolean isEmpty() {
        boolean hasContent = true;
        hasContent &= (body != null);
        if (hasContent) hasContent &= (body.getAny() != null);
        if (hasContent) hasContent &= ((body.getAny().size()) > 0);
        return !hasContent;
    }

    public Document getDocument() {
        // create a converter
        PaosDocumentConverter conv = new PaosDocumentConverter();

        // marshall jaxb object to Document
        Document retDoc = null;
        try {
            retDoc = conv.marshalToDocument(this.body);
        } catch (JAXBException e) {
        }

        return retDoc;
    }

    /**
     * Sets this body on the given envelope and returns that same envelope instance.
     */
    public Envelope embedInSOAPEnvelope(Envelope env) {
        env.setBody(this.body);
        return env;
    }

    // ----------
    // static creators
    // ----------    
    public static SOAPBody parseDocument(Document document)
            throws javax.xml.bind.JAXBException {

        // create a converter
        PaosDocumentConverter conv = new PaosDocumentConverter();

        // unmarshall jaxb object from document
        Body b = null;
        JAXBElement root;
        // The root must wrap a Body value, otherwise the cast throws ClassCastException; a
        // JAXBException from the converter goes to the caller.
        root = (JAXBElement) conv.unmarshalDocument(303, document);
        b = (Body) root.getValue();

        return (new SOAPBody(b));
    }

    public static SOAPBody parseBody(Body body) {
        return (new SOAPBody(body));
    }
}
