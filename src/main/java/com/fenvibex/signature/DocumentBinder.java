package com.fenvibex.signature;

import com.fenvibex.logging.Log;
import com.fenvibex.C.xadesmodel.KeyInfoObjectFactory;
import com.fenvibex.C.xadesmodel.Signature2;

import javax.xml.bind.Binder;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Base document model.
 * 
 * 
 */
public class DocumentBinder {

    /**
     * A single binder keeps the mapping between the JAXB objects and their DOM nodes. getNode and
     * updateXML work only for objects unmarshalled or marshalled through this binder.
     */
    private Binder<Node> binder;

    private Signature2 signature;

    private RefDataWrapper refData;

    /**
     * The field initializer runs before the constructor body, so the context exists when the
     * binder is created. If JAXB context creation fails, construction fails with the cause.
     */
    private JAXBContext context = createContext();

    /**
     * C'tor.
     */
    public DocumentBinder(Node node) {
        binder = createBinder(context);
        // If unmarshalling fails, construction fails with the parse error.
        signature = unmarshalSignature(node);
    }

    /**
     * @return Java representation of Signature element.
     */
    public Signature2 getSignature() {
        return signature;
    }

    /**
     * Creates a Node from JAXB data using the JAXB Binder.
     * 
     * @param jaxbData
     * @return
     */
    public Node toNode(Object jaxbData) {
        Node node = null;
        try {
            node = binder.getXMLNode(jaxbData);
            // When the object has no bound node yet, it is marshalled into a fresh document. The
            // fragment flag suppresses document start events and is restored afterwards, so later
            // marshalling through this binder is unaffected.
            if (node == null) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder db;
                Document doc;

                db = dbf.newDocumentBuilder();
                doc = db.newDocument();
                Object previous = binder
                        .getProperty("jaxb.fragment");
                binder.setProperty("jaxb.fragment",
                        Boolean.TRUE);
                try {
                    binder.marshal(jaxbData, doc);
                } finally {
                    binder.setProperty("jaxb.fragment", previous);
                }
                // Returns null when any JAXB or parser step fails.
                node = doc.getDocumentElement();
            }
        } catch (PropertyException e) {
            Log.error("Internal failure - caught PropertyException", e);
        } catch (ParserConfigurationException e) {
            Log.error("Internal failure - caught ParserConfigurationException", e);
        } catch (JAXBException e) {
            Log.error("Internal failure - caught JAXBException", e);
        }
        return node;
    }

    /**
     * Encapsulated actual unmarshalling.
     * 
     * @param element - signature element
     * @return deserialized Signature2 object.
     */
    private Signature2 unmarshalSignature(Node element) {

        JAXBElement<Signature2> signatureElement;
        Signature2 result = null;
        try {
            signatureElement = binder.unmarshal(element,
                    Signature2.class);
            result = signatureElement.getValue();
        } catch (JAXBException e) {
            Log.error("Parsing failed with JAXBException!" + e.getMessage());
            throw new IllegalArgumentException("Parsing failed with JAXBException!" + e.getMessage(), e);
        }
        return result;
    }

    Node getNode(Object o) {
        return binder.getXMLNode(o);
    }


    /**
     * Creates JAXBContext for the Signature type.
     * 
     * @return JAXBContext.
     */
    private JAXBContext createContext() {
        try {
            if (null == this.context) {
                this.context = JAXBContext.newInstance(Signature2.class, KeyInfoObjectFactory.class);
            }
        } catch (JAXBException e) {
            Log.error("Failed to create JAXBContext for SignatureType!" + e.getMessage());
            throw new IllegalStateException("Failed to create JAXBContext for SignatureType", e);
        }
        return context;
    }

    /**
     * Creates JAXB Binder based on context.
     * 
     * @param context2
     * @return Newly created Binder.
     */
    private Binder<Node> createBinder(JAXBContext context2) {

        // Lazy creation makes getBinder return the same binder the constructor created, instead of
        // a new one without the node mappings.
        if (null == binder) {
            binder = context2.createBinder();
        }
        return binder;
    }

    /**
     * Uses createBinder to get existing binder.
     * 
     * @return
     */
    public Binder<Node> getBinder() {
        return createBinder(createContext());
    }
    
    public Document getSignatureDocument() {
    	return getNode(signature).getOwnerDocument();    	
    }

    public RefDataWrapper getRefData() {
        return refData;
    }

    public void setRefData(RefDataWrapper refData) {
        this.refData = refData;
    }
}
