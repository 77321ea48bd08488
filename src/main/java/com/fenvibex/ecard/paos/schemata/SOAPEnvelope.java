/*
 * Wraps a JAXB SOAP Envelope and is where PAOS messages are read and built. The parse methods turn
 * XML text, a DOM Document or an existing Envelope into a wrapper. getHeader and getBody hand out
 * new SOAPHeader and SOAPBody wrappers around the envelope's own parts, and setHeader writes a
 * header back. getXMLString serialises the whole envelope, and PAOSMessage uses the UTF-8 length
 * of that string as Content-Length.
 */
package com.fenvibex.ecard.paos.schemata;

import com.fenvibex.ecard.paos.io.PaosDocumentConverter;
import com.fenvibex.ecard.paos.schemata.soap.Body;
import com.fenvibex.ecard.paos.schemata.soap.Envelope;
import com.fenvibex.ecard.paos.schemata.soap.Header;
import com.fenvibex.log.AppLogger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.w3c.dom.Document;

public class SOAPEnvelope {
    public static AppLogger log = AppLogger.getLogger(SOAPEnvelope.class);
    public static final String SENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private Envelope env = null;

    // ----------------------------
    // ctor
    // ---- 

    public SOAPEnvelope() {
        // create a new envelope
        log.trace("ctor");
        this.env = new Envelope();
    }

    public SOAPEnvelope(Envelope newEnv) {
        // use the given envelope
        log.trace("ctor");
        this.env = newEnv;
    }

    /**
     * Builds a new SOAPHeader on each call around the envelope's own Header object, so
     * WS-Addressing entries added through the wrapper change that Header. The wrapper re-parses
     * any PAOS elements when it is built. Returns null if the envelope has no header.
     */
    public SOAPHeader getHeader() {
        log.trace("processing ...");
        SOAPHeader retVal = null;
        Header soapHeader = this.env.getHeader();
        if (soapHeader != null) {
            retVal = SOAPHeader.parseHeader(soapHeader);
        }

        return retVal;
    }

    /**
     * Works like getHeader: a new SOAPBody around the envelope's Body, or null when no body is
     * set.
     */
    public SOAPBody getBody() {
        log.trace("processing ...");
        SOAPBody retVal = null;
        Body body = this.env.getBody();
        if (body != null) {
            retVal = SOAPBody.parseBody(body);
        }

        return retVal;
    }


    /**
     * A null argument clears the header. Otherwise the header sets itself on the envelope and
     * returns that same envelope, so env is reassigned to the object it already held.
     */
    public void setHeader(SOAPHeader header) {
        if (header == null) {
            this.env.setHeader(null);
        } else {
            this.env = header.embedInSOAPEnvelope(this.env);
        }
    }

    // ----------
    // public API
    // ---------- 

    public String getXMLString() {
        log.trace("processing ...");
        // create a converter
        PaosDocumentConverter conv = new PaosDocumentConverter();
        String retVal = null;

        // marshall jaxb object to string
        try {
            // A marshal failure is logged and yields null, so callers that take the length of this
            // string get null instead of XML.
            retVal = conv.marshalToString(this.env);
        } catch (JAXBException e) {
            log.errorWithCause("", e);
        }

        return retVal;
    }

    public Document getDocument() {
        log.trace("processing ...");
        // create a converter
        PaosDocumentConverter conv = new PaosDocumentConverter();

        // marshall jaxb object to Document
        Document retDoc = null;
        try {
            retDoc = conv.marshalToDocument(env);
        } catch (JAXBException e) {
            log.errorWithCause("caught jaxb exception", e);
        }

        return retDoc;
    }

    // ----------
    // static creators
    // ----------    
    public static SOAPEnvelope parse(Document document)
            throws javax.xml.bind.JAXBException {

        log.trace("processing ...");
        // a JAXB Element pointing to the root element
        Envelope env = null;
        JAXBElement root;

        // create a converter
        PaosDocumentConverter conv = new PaosDocumentConverter();

        // unmarshall jaxb object from document
        root = (JAXBElement) conv.unmarshalDocument(302, document);
        // The unmarshalled root must be a JAXBElement wrapping an Envelope; any other root makes
        // the cast fail with ClassCastException, while a JAXBException goes to the caller.
        env = (Envelope) root.getValue();

        return (new SOAPEnvelope(env));
    }

    /**
     * Wraps the given Envelope as it is, without reading it again.
     */
    public static SOAPEnvelope parse(Envelope env) {
        log.trace("processing ...");
        return (new SOAPEnvelope(env));
    }

    public static SOAPEnvelope parse(String xmlString)
            throws javax.xml.bind.JAXBException {

        log.trace("processing ...");
        // a JAXB Element pointing to the root element
        Envelope env = null;
        JAXBElement root;

        // create a converter
        PaosDocumentConverter conv = new PaosDocumentConverter();

        // unmarshall jaxb object from string
        root = (JAXBElement) conv.unmarshalString(302, xmlString);
        env = (Envelope) root.getValue();

        return (new SOAPEnvelope(env));
    }

}
