package com.fenvibex.ecard.paos.binding;

import com.fenvibex.logging.DebugLogger;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLInputFactory;

import org.w3c.dom.Document;

/**
 * Marshaller operations that combine generic document processing with the required type-checking.
 * <p/>
 * All public marshal methods will be used to create XML representations of the respective data types
 * and return them as a Java String.<br/>
 * All public unmarshal methods will parse the given XML Strings or Documents
 * and return a fitting data structure of its kind.
 */
public class PaosMarshaller {
    /**
     * A single static logger is shared by all instances.
     */
    public static DebugLogger log = DebugLogger.getLogger(PaosMarshaller.class);

    private static final Class[] knownTypes = {
            com.fenvibex.ecard.paos.schemata.paos_v11.runtime.ZeroOneBooleanAdapter.class,
            com.fenvibex.ecard.paos.schemata.paos_v11.EmptyType.class,
            com.fenvibex.ecard.paos.schemata.paos_v11.ExtensionType.class,
            com.fenvibex.ecard.paos.schemata.paos_v11.RequestType.class,
            com.fenvibex.ecard.paos.schemata.paos_v11.ResponseType.class,
            com.fenvibex.ecard.paos.schemata.paos_v11.StatusType.class,
            com.fenvibex.ecard.paos.schemata.paos_v20.header.runtime.ZeroOneBooleanAdapter.class,
            com.fenvibex.ecard.paos.schemata.paos_v20.header.EndpointReferenceType.class,
            com.fenvibex.ecard.paos.schemata.paos_v20.header.MetaDataType.class,
            com.fenvibex.ecard.paos.schemata.paos_v20.header.OptionsType.class,
            com.fenvibex.ecard.paos.schemata.paos_v20.header.PaosType.class,
            com.fenvibex.ecard.paos.schemata.paos_v20.runtime.ZeroOneBooleanAdapter.class,
            com.fenvibex.ecard.paos.schemata.paos_v20.EmptyType.class,
            com.fenvibex.ecard.paos.schemata.paos_v20.ExtensionType.class,
            com.fenvibex.ecard.paos.schemata.paos_v20.RequestType.class,
            com.fenvibex.ecard.paos.schemata.paos_v20.ResponseType.class,
            com.fenvibex.ecard.paos.schemata.paos_v20.StatusType.class,
            com.fenvibex.ecard.paos.schemata.soap.wsa.AttributedNonNegativeIntegerType.class,
            com.fenvibex.ecard.paos.schemata.soap.wsa.AttributedURIType.class,
            com.fenvibex.ecard.paos.schemata.soap.wsa.EndpointReferenceType.class,
            com.fenvibex.ecard.paos.schemata.soap.wsa.MetadataType.class,
            com.fenvibex.ecard.paos.schemata.soap.wsa.ReferenceParametersType.class,
            com.fenvibex.ecard.paos.schemata.soap.wsa.RelatesToType.class,
            com.fenvibex.ecard.paos.schemata.soap.Body.class,
            com.fenvibex.ecard.paos.schemata.soap.Detail.class,
            com.fenvibex.ecard.paos.schemata.soap.Envelope.class,
            com.fenvibex.ecard.paos.schemata.soap.Fault.class,
            com.fenvibex.ecard.paos.schemata.soap.Header.class,
    };

    /**
     * Returns the corresponding documentTypeCode.
     *
     * @param doc The respective data structure.
     * @return The corresponding documentTypeCode or -1.
     */
    public static int getTypeCode(Object doc) {
        // The checks are not exclusive, and a later match overrides an earlier one. Codes 201 to
        // 204 are never returned here; null and unknown objects give -1.
        int result = -1;
        if (doc instanceof com.fenvibex.ecard.paos.schemata.paos_v11.RequestType) {
            result = 100;
        }
        if (doc instanceof com.fenvibex.ecard.paos.schemata.paos_v11.ResponseType) {
            result = 101;
        }
        if (doc instanceof com.fenvibex.ecard.paos.schemata.paos_v20.header.PaosType) {
            result = 102;
        }
        if (doc instanceof com.fenvibex.ecard.paos.schemata.soap.Header) {
            result = 301;
        }
        if (doc instanceof com.fenvibex.ecard.paos.schemata.soap.Body) {
            result = 303;
        }
        if (doc instanceof com.fenvibex.ecard.paos.schemata.soap.Envelope) {
            result = 302;
        }
        return result;
    }

    /**
     * Returns the corresponding class.
     *
     * @param typeCode The respective data type code.
     * @return The corresponding Class or null.
     */
    private static Class getTypeClass(int typeCode) {
        // Every code needs an entry here, in getNamespace and in getElementName. Codes 201, 203
        // and 204 share AttributedURIType and differ only in element name.
        Class result = null;
        switch (typeCode) {
            case 100:
                result = com.fenvibex.ecard.paos.schemata.paos_v11.RequestType.class;
                break;
            case 101:
                result = com.fenvibex.ecard.paos.schemata.paos_v11.ResponseType.class;
                break;
            case 102:
                result = com.fenvibex.ecard.paos.schemata.paos_v20.header.PaosType.class;
                break;
            case 201:
                result = com.fenvibex.ecard.paos.schemata.soap.wsa.AttributedURIType.class;
                break;
            case 202:
                result = com.fenvibex.ecard.paos.schemata.soap.wsa.EndpointReferenceType.class;
                break;
            case 203:
                result = com.fenvibex.ecard.paos.schemata.soap.wsa.AttributedURIType.class;
                break;
            case 204:
                result = com.fenvibex.ecard.paos.schemata.soap.wsa.AttributedURIType.class;
                break;
            case 301:
                result = com.fenvibex.ecard.paos.schemata.soap.Header.class;
                break;
            case 302:
                result = com.fenvibex.ecard.paos.schemata.soap.Envelope.class;
                break;
            case 303:
                result = com.fenvibex.ecard.paos.schemata.soap.Body.class;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns the appropriate namespace for the protocol.
     *
     * @param typeCode The respective data type code.
     * @return The corresponding namespace URI
     */
    private static String getNamespace(int typeCode) {
        // Codes 100 and 101 share one namespace, and 102 uses another.
        String result = null;
        switch (typeCode) {
            case 100:
                result = "urn:liberty:paos:2003-08";
                break;
            case 101:
                result = "urn:liberty:paos:2003-08";
                break;
            case 102:
                result = "urn:liberty:paos:2006-08";
                break;
            case 201:
                result = "http://www.w3.org/2005/03/addressing";
                break;
            case 202:
                result = "http://www.w3.org/2005/03/addressing";
                break;
            case 203:
                result = "http://www.w3.org/2005/03/addressing";
                break;
            case 204:
                result = "http://www.w3.org/2005/03/addressing";
                break;
            case 301:
                result = "http://schemas.xmlsoap.org/soap/envelope/";
                break;
            case 302:
                result = "http://schemas.xmlsoap.org/soap/envelope/";
                break;
            case 303:
                result = "http://schemas.xmlsoap.org/soap/envelope/";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns the appropriate element name for the given type code.
     *
     * @param typeCode
     * @return The corresponding element name
     */
    private static String getElementName(int typeCode) {
        String result = null;
        switch (typeCode) {
            case 100:
                result = "Request";
                break;
            case 101:
                result = "Response";
                break;
            case 102:
                result = "PAOS";
                break;
            case 201:
                result = "MessageID";
                break;
            case 202:
                result = "ReplyTo";
                break;
            case 203:
                result = "RelatesTo";
                break;
            case 204:
                result = "Action";
                break;
            case 301:
                result = "Header";
                break;
            case 302:
                result = "Envelope";
                break;
            case 303:
                result = "Body";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Use this method to create XML representations from the data types according to the given typeCode.
     *
     * @param typeCode The value obtained from a call to getTypeCode()
     * @param doc      The respective data structure.
     * @return The XML document as a Java String, cleared of any preceding xml declaration.
     * @throws JAXBException Thrown when there's a binding error or the given type code class do not match the given object.
     */
    public String marshal(int typeCode, Object doc) throws JAXBException {
        String result = null;
        try {
            log.trace("processing ...");
            log.debug("type is :" + typeCode);
            // A null doc or a code of 0 or below only logs and returns null, without throwing.
            if (null == doc) {
                log.error("the doc reference is null");
            }

            if (doc != null && typeCode > 0) {
                Marshaller m = null;
                StringWriter w = null;
                JAXBContext c = null;
                // The element name and namespace come from the code, not the object, so one
                // AttributedURIType can be written as MessageID, RelatesTo or Action.
                Class tc = getTypeClass(typeCode);
                String elementName = getElementName(typeCode);
                String namespace = getNamespace(typeCode);
                if (tc == null) {
                    throw new JAXBException("Invalid document type!");
                }
                // The context path lists the five schema packages separated by colons. Each
                // package must be a JAXB package with its ObjectFactory or jaxb.index.
                c = JAXBContext.newInstance("com.fenvibex.ecard.paos.schemata.paos_v11:"+
                        "com.fenvibex.ecard.paos.schemata.paos_v20:com.fenvibex.ecard.paos.schemata.paos_v20.header:"+
                        "com.fenvibex.ecard.paos.schemata.soap:com.fenvibex.ecard.paos.schemata.soap.wsa");
                m = c.createMarshaller();
                w = new StringWriter();
                // The JAXBElement wrapper supplies the root element name, so the bound type needs
                // no XmlRootElement annotation.
                m.marshal(new JAXBElement(new QName(namespace, elementName), tc, doc), w);
                result = w.toString();
                // The default marshaller output starts with an XML declaration, which is removed
                // here.
                result = stripXmlDeclaration(result);
            }
            log.trace("returning ...");
        } catch (JAXBException e) {
            log.errorWithCause("?????" + e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            log.errorWithCause("!!!!" + e.getMessage(), e);
        }
        return result;

    }

    /**
     * Convenience method which extracts the documentTypeCode automatically.
     * Use this method to create XML representations from the data types according to the given typeCode.
     *
     * @param doc The respective data structure.
     * @return The XML document as a Java String, cleared of any preceding xml declaration.
     * @throws JAXBException Thrown when there's a binding error or the given type code class do not match the given object.
     */
    public String marshalToString(Object doc) throws JAXBException {
        log.trace("processing ...");
        String result = null;
        if (doc != null) {
            log.debug("doc reference is not null!");
            int typeCode = -1;
            typeCode = getTypeCode(doc);
            // Unlike marshal, an unknown type throws here instead of returning null.
            if (typeCode <= 0) {
                log.error("invalid document type!");
                throw new JAXBException("Invalid document type!");
            }
            log.debug("type greater than zero");
            // marshal already removed the declaration, so this second pass only trims; a null
            // result passes through.
            result = stripXmlDeclaration(marshal(typeCode, doc));
        }
        log.trace("returing");
        return result;
    }

    /**
     * Use this method to create DOM representations from the data types according to the given typeCode.
     *
     * @param doc The respective data structure.
     * @return The XML document as an instance of w3c.Document.
     * @throws JAXBException Thrown when there's a binding error or the document type is unknown.
     */
    public Document marshalToDocument(Object doc) throws JAXBException {
        log.trace("processing ...");
        Document result = null;
        if (doc != null) {
            Marshaller m = null;
            StringWriter w = null;
            DocumentBuilder b = null;
            JAXBContext c = null;
            Class tc = null;
            String elementName = null;
            String namespace = null;
            int typeCode = -1;

            typeCode = getTypeCode(doc);
            // Only positive codes are looked up, so an unknown object leaves tc null and throws
            // below.
            if (typeCode > 0) {
                tc = getTypeClass(typeCode);
                elementName = getElementName(typeCode);
                namespace = getNamespace(typeCode);
            }
            if (tc == null) {
                throw new JAXBException("Invalid document type!");
            }

            c = JAXBContext.newInstance("com.fenvibex.ecard.paos.schemata.paos_v11:"+
                    "com.fenvibex.ecard.paos.schemata.paos_v20:com.fenvibex.ecard.paos.schemata.paos_v20.header:"+
                    "com.fenvibex.ecard.paos.schemata.soap:com.fenvibex.ecard.paos.schemata.soap.wsa");
            m = c.createMarshaller();
            w = new StringWriter();
            try {
                // A parser configuration failure is rethrown as JAXBException, so callers handle
                // one exception type.
                b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                throw new JAXBException(e.getMessage());
            }
            result = b.newDocument();
            // The result is marshalled straight into a fresh DOM document, with no string step.
            m.marshal(new JAXBElement(new QName(namespace, elementName), tc, doc), result);
        }
        return result;
    }

    /**
     * Use this method to create data structures from the strings according to the given typeCode.
     *
     * @param typeCode     The value obtained from a call to getTypeCode()
     * @param xmlString The String containing the XML document (may contain xml declaration).
     * @return A respective data structure, or null if the input is null or could not be parsed.
     * @throws JAXBException Thrown when there's a binding error or the given type code is unknown.
     */
    public Object unmarshal2(int typeCode, String xmlString) throws JAXBException {
        // The JAXBElement itself is returned, not its value, so callers need getValue(). Null
        // input or a code of 0 or below returns null.
        JAXBElement result = null;
        Object retVal = null;
        Unmarshaller u = null;
        StringReader r = null;
        JAXBContext c = null;
        String doc = null;
        Class tc = null;
        if (xmlString != null && typeCode > 0) {

            doc = stripXmlDeclaration(xmlString);
            tc = getTypeClass(typeCode);
            if (tc == null) {
                throw new JAXBException("Invalid document type!");
            }
            c = JAXBContext.newInstance("com.fenvibex.ecard.paos.schemata.paos_v11:" +
                    "com.fenvibex.ecard.paos.schemata.paos_v20:com.fenvibex.ecard.paos.schemata.paos_v20.header:" +
                    "com.fenvibex.ecard.paos.schemata.soap:com.fenvibex.ecard.paos.schemata.soap.wsa");
            u = c.createUnmarshaller();
            r = new StringReader(doc);
            try {
                log.debugWithLabel("doc: ", doc);
                // parse without DTDs and external entities
                XMLInputFactory xif = XMLInputFactory.newInstance();
                xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                // With a declared type, the root element name is not checked against the type
                // code, so any root element binds to tc.
                result = u.unmarshal(xif.createXMLStreamReader(r), tc);

            } catch (Throwable e) {
                log.errorWithCause("tku: " + e.getMessage(), e);
                result = null;
            }

        }
        return result;
    }

    /**
     * Unmarshals an XML document to a data structure.
     *
     * @param typeCode The value obtained from a call to getTypeCode()
     * @param doc      The document in DOM representation.
     * @return A respective data structure, or null if the document is null.
     * @throws JAXBException Thrown when there's a binding error or the given type code is unknown.
     */
    public Object unmarshal3(int typeCode, Document doc) throws JAXBException {
        // DOM counterpart of unmarshal2, but errors propagate instead of giving null, and DTD
        // handling depends on how the Document was built. The result is again a JAXBElement.
        JAXBElement result = null;
        Unmarshaller u = null;
        JAXBContext c = null;
        Class tc = null;
        if (doc != null && typeCode > 0) {
            tc = getTypeClass(typeCode);
            if (tc == null) {
                throw new JAXBException("Invalid document type!");
            }
            c = JAXBContext.newInstance("com.fenvibex.ecard.paos.schemata.paos_v11:" +
                    "com.fenvibex.ecard.paos.schemata.paos_v20:com.fenvibex.ecard.paos.schemata.paos_v20.header:" +
                    "com.fenvibex.ecard.paos.schemata.soap:com.fenvibex.ecard.paos.schemata.soap.wsa");
            u = c.createUnmarshaller();
            result = u.unmarshal(doc, tc);

        }
        return result;
    }

    /**
     * Returns the document not containing the xml declaration if it was set.
     *
     * @param inputString the input to check for xml declaration tags.
     * @return A String which is either unchanged apart from trimming (if it did not start with an xml declaration) or
     * the remainder following the declaration.
     */
    private static String stripXmlDeclaration(String inputString) {
        // The input is always trimmed, and null stays null. For example, " <?xml
        // version="1.0"?>\n<a/>" gives "\n<a/>", because the cut ends at the first '>' and does
        // not trim again.
        String result = inputString;
        if (inputString != null) {
            result = result.trim();
            if (result.startsWith("<?xml")) {
                result = result.substring((result.indexOf(">") + 1));
            }
        }
        return result;
    }
}
