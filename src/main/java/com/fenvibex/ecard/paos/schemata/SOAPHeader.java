/*
 * Wraps a JAXB SOAP Header and reads or writes the WS-Addressing entries (MessageID, ReplyTo,
 * Action, RelatesTo) and the PAOS elements kept in its any-list. Building it from an existing
 * Header parses the PAOS 2.0 and 1.1 elements once and caches them; hasPAOSElement and
 * getPAOSElementVersion read only that cache. The writers append JAXB elements to the header's
 * list, and embedInSOAPEnvelope puts the Header back into an Envelope.
 */
package com.fenvibex.ecard.paos.schemata;

import com.fenvibex.ecard.paos.io.PaosDocumentConverter;
import com.fenvibex.ecard.paos.schemata.soap.Envelope;
import com.fenvibex.ecard.paos.schemata.soap.Header;
import com.fenvibex.ecard.paos.schemata.soap.wsa.AttributedURIType;
import com.fenvibex.ecard.paos.schemata.soap.wsa.EndpointReferenceType;
import com.fenvibex.ecard.paos.schemata.soap.wsa.ObjectFactory;
import com.fenvibex.ecard.paos.schemata.soap.wsa.RelatesToType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

import org.w3c.dom.Document;

public class SOAPHeader {

    // base types
    public static final int WSA_MESSAGE_ID = 1;
    public static final int WSA_REPLY_TO = 2;
    public static final int WSA_ACTION = 3;
    public static final int WSA_RELATES_TO = 4;

    // namespaces
    public static final String WSA_NS = "http://www.w3.org/2005/03/addressing";

    // the internal JAXB Header container
    private Header header = null;

    // the internal PAOS header element (if any)
    private SOAPHeaderPAOS20Element paosElemv20 = null;
    /**
     * Both caches are filled only by the constructor that takes a Header and are cleared by
     * removePAOSElement; setPAOSHeaderElement leaves them unchanged.
     */
    private SOAPHeaderPAOS11Element paosElemv11 = null;

    // ----------------------------
    // ctor
    // ---- 

    public SOAPHeader() {
        // create a new header
        this.header = new Header();
    }

    /**
     * Wraps h itself and stores the result of each PAOS parser; hasPAOSElement treats a null
     * result as no element of that version.
     */
    public SOAPHeader(Header h) {
        // set the new header
        this.header = h;

        // parse a Paos Header - if any
        this.paosElemv20 = SOAPHeaderPAOS20Element.parseHeader(this.header);
        this.paosElemv11 = SOAPHeaderPAOS11Element.parseHeader(this.header);
    }

    // ----------
    // public API
    // ---------- 

    public void setWSAElement(int type, String value) {
        // variable
        List soapDescriptionNodes = null;

        // a list and wrapper for values from "Header.any"
        soapDescriptionNodes = this.header.getAny();
        if (soapDescriptionNodes == null) {
            soapDescriptionNodes = new LinkedList();
        }

        // create the wsa element ....
        ObjectFactory wsar11Factory = new ObjectFactory();
        // Each call appends a new element, and an existing element with the same name stays.
        // Repeated calls therefore leave several, and getWSAElement returns the last one. A type
        // outside the four WSA constants matches no case, so nothing is added.
        switch (type) {
            case WSA_MESSAGE_ID:
                AttributedURIType messageID = new AttributedURIType();
                messageID.setValue(value);
                soapDescriptionNodes.add(wsar11Factory.createMessageID(messageID));
                break;

            case WSA_REPLY_TO:
                EndpointReferenceType replyTo = new EndpointReferenceType();
                AttributedURIType replyToURI = new AttributedURIType();
                replyToURI.setValue(value);
                replyTo.setAddress(replyToURI);
                // ReplyTo is an endpoint reference, so the string becomes the value of its Address
                // rather than the element's own text.
                soapDescriptionNodes.add(wsar11Factory.createReplyTo(replyTo));
                break;

            case WSA_ACTION:
                AttributedURIType action = new AttributedURIType();
                action.setValue(value);
                soapDescriptionNodes.add(wsar11Factory.createAction(action));
                break;

            case WSA_RELATES_TO:
                RelatesToType relatesTo = new RelatesToType();
                relatesTo.setValue(value);
                soapDescriptionNodes.add(wsar11Factory.createRelatesTo(relatesTo));
                break;

        }

    }

    /**
     * Scans every entry of the any-list and keeps the last match, comparing only the local name
     * and not the namespace. Returns null when the list is null, when nothing matches, or when the
     * type is unknown. For example, MessageID entries "a" then "b" give "b".
     */
    public String getWSAElement(int type) {
        // variable
        List soapDescriptionNodes = null;
        Iterator it = null;
        String retVal = null;

        // a list and wrapper for values from "Header.any"
        soapDescriptionNodes = this.header.getAny();
        if (soapDescriptionNodes != null) {
            it = soapDescriptionNodes.iterator();
            // iterate over children of "Header.any" within the Header subtree
            while (it.hasNext()) {
                // dreaferenziate the list-element as a jaxb-elemnt to become able to
                // get the elements QName
                Object listElement = it.next();

                if (listElement instanceof JAXBElement) {
                    JAXBElement jaxbElement = (JAXBElement) listElement;

                    String name = jaxbElement.getName().getLocalPart();
                    switch (type) {
                        case WSA_MESSAGE_ID:
                            if (name.equals("MessageID")) {
                                // The value is cast to the type that setWSAElement uses for this
                                // name; a matching element that holds another type throws
                                // ClassCastException.
                                retVal = ((AttributedURIType) jaxbElement.getValue()).getValue();
                            }
                            break;

                        case WSA_REPLY_TO:
                            if (name.equals("ReplyTo")) {
                                retVal = ((EndpointReferenceType) jaxbElement.getValue()).getAddress().getValue();
                            }
                            break;

                        case WSA_ACTION:
                            if (name.equals("Action")) {
                                retVal = ((AttributedURIType) jaxbElement.getValue()).getValue();
                            }
                            break;

                        case WSA_RELATES_TO:
                            if (name.equals("RelatesTo")) {
                                retVal = ((RelatesToType) jaxbElement.getValue()).getValue();
                            }
                            break;
                    }
                }
            }
        }

        return retVal;
    }

    public SOAPHeaderPAOS20Element getPAOS20HeaderElement() {
        return this.paosElemv20;
    }

    public SOAPHeaderPAOS11Element getPAOS11HeaderElement() {
        return this.paosElemv11;
    }


    /**
     * Replaces the Header with whatever the element's embed call returns. The caches stay as they
     * were, so hasPAOSElement does not see this element until the header is parsed again, for
     * example through SOAPEnvelope.getHeader.
     */
    public void setPAOSHeaderElement(SOAPHeaderPAOS20Element paos) {
        this.header = paos.embedInSOAPHeader(this.header);
    }

    public void setPAOSHeaderElement(SOAPHeaderPAOS11Element paos) {
        this.header = paos.embedInSOAPHeader(this.header);
    }

    public boolean hasPAOSElement() {
        return ((paosElemv11 != null) || (paosElemv20 != null));
    }

    /**
     * Version 1.1 wins when both elements were parsed. With neither element the result is -1,
     * which matches neither version constant.
     */
    public int getPAOSElementVersion() {
        int ver = -1;
        if (paosElemv11 != null) {
            ver = PAOSMessage.VERSION_PAOS_1_1;
        } else if (paosElemv20 != null) {
            ver = PAOSMessage.VERSION_PAOS_2_0;
        }

        return ver;
    }

    /**
     * Clears both caches, then removes every JAXBElement with a name from the any-list, whatever
     * its kind, so WS-Addressing entries are removed too; entries that are not JAXBElement stay.
     */
    public void removePAOSElement() {
        JAXBElement jaxbElem;
        QName qname;
        paosElemv11 = null;
        paosElemv20 = null;

        // iterate over the elements and remove every named JAXB element,
        // as every element has a different type (e.g PAOSRequest)
        // but was parsed as javax.xml.bind.JAXBElement and not as its orginal datatype
        List list = header.getAny();
        for (int i = 0; i < list.size(); i++) {
            Object next = list.get(i);
            if (next instanceof JAXBElement) {
                jaxbElem = (JAXBElement) next;
                qname = jaxbElem.getName();
                if (qname != null) {
                    list.remove(i);
                    // the next element moved to this index
                    i--;
                }
            }
        }

    }


    public String getXMLString() {
        String retVal = null;
        PaosDocumentConverter conv = new PaosDocumentConverter();
        try {
            // A JAXBException is dropped and null is returned; getDocument below does the same.
            retVal = conv.marshalToString(this.header);
        } catch (JAXBException e) {
        }

        return retVal;
    }

    public Document getDocument() {
        Document retDoc = null;
        PaosDocumentConverter conv = new PaosDocumentConverter();

        try {
            retDoc = conv.marshalToDocument(this.header);
        } catch (JAXBException e) {
        }

        return retDoc;
    }

    /**
     * Sets this Header on the given envelope and returns that same envelope;
     * SOAPEnvelope.setHeader relies on getting it back.
     */
    public Envelope embedInSOAPEnvelope(Envelope env) {
        env.setHeader(this.header);
        return env;
    }

    // ----------
    // static creators
    // ----------    
    public static SOAPHeader parseDocument(Document document)
            throws javax.xml.bind.JAXBException {

        // create a converter
        PaosDocumentConverter conv = new PaosDocumentConverter();

        // unmarshall jaxb object from document
        Header h = null;
        JAXBElement root;
        // The root must wrap a Header value, or the cast throws ClassCastException. The result
        // goes through the constructor that takes a Header, so the PAOS caches are filled.
        root = (JAXBElement) conv.unmarshalDocument(301, document);
        h = (Header) root.getValue();

        return (new SOAPHeader(h));
    }

    public static SOAPHeader parseHeader(Header header) {
        return (new SOAPHeader(header));
    }


}
