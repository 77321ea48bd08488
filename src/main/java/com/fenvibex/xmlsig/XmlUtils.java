/*
 * Static XML helpers: DOM serialization without a declaration, parsing against an optional schema,
 * document-to-bytes transformation, XPath node lookup, generation of a free "id-N" value, and
 * building a Schema from a serialized Schemata list. Parsing and serialization share lazily
 * created static factories. parseDocument also keeps one static DocumentBuilder, which it reuses
 * while the schema stays the same and rebuilds when the schema changes. A Schema from createSchema
 * can be passed to parseDocument. Depending on the method, a failure either becomes a checked
 * exception or is logged and gives null.
 */
package com.fenvibex.xmlsig;

import com.fenvibex.logging.Log;
import com.fenvibex.xmldocument.XmlDocument;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.exceptions.UnknownPropertyException;
import com.fenvibex.refdata.Schema2;
import com.fenvibex.refdata.Schemata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.SAXException;

public class XmlUtils {

    /**
     * Created on first use by getDocumentBuilderFactory; parseDocument sets its schema on every
     * call.
     */
    private static DocumentBuilderFactory documentBuilderFactory = null;
    private static TransformerFactory transformerFactory = null;
    /**
     * Builder from the last parseDocument call. Its schema is compared by reference, so a separate
     * but equal Schema object still forces a rebuild.
     */
    private static DocumentBuilder documentBuilder;

    /**
     * Serialize Node object to String without xml declaration
     *
     * @param node
     * @param option not evaluated
     * @return serialized node, or null on failure
     */
    public static String serializeNode(Node node, boolean option) {
        String xmlContent = null;

        try {
            // The "LS" feature selects a DOM implementation with Load and Save support, which
            // supplies LSSerializer; the registry failures caught below are logged and give null.
            DOMImplementationLS domImpl = (DOMImplementationLS) DOMImplementationRegistry.newInstance().getDOMImplementation("LS");
            LSSerializer lsSerializer = domImpl.createLSSerializer();
            lsSerializer.getDomConfig().setParameter("xml-declaration", false);
            xmlContent = lsSerializer.writeToString(node);
        } catch (ClassCastException ex) {
            Log.error(ex.getMessage(), ex);
        } catch (ClassNotFoundException ex) {
            Log.error(ex.getMessage(), ex);
        } catch (InstantiationException ex) {
            Log.error(ex.getMessage(), ex);
        } catch (IllegalAccessException ex) {
            Log.error(ex.getMessage(), ex);
        }

        return xmlContent;
    }

    /**
     * Parse document
     *
     * @param is      InputStream
     * @param aSchema Schema
     * @return document from is
     * @throws CodedException When failed to create new DocumentBuilder
     */
    public static Document parseDocument(InputStream is, Schema aSchema) throws CodedException {
        Document result = null;

        try {
            documentBuilderFactory = getDocumentBuilderFactory();
            // The schema has to be on the factory before a builder is made, because a builder
            // takes its schema when it is created; null turns validation off.
            documentBuilderFactory.setSchema(aSchema);
            // A builder made for the same Schema object is reset and reused; otherwise a new one
            // is created that validates against aSchema.
            if (documentBuilder == null || documentBuilder.getSchema() != aSchema) {
                documentBuilder = documentBuilderFactory.newDocumentBuilder();
            } else {
                documentBuilder.reset();
            }
            // Set after every reset or rebuild, because either one leaves the builder without this
            // handler; with it, validation errors abort the parse.
            documentBuilder.setErrorHandler(new LoggingErrorHandler());
            result = documentBuilder.parse(is);

        } catch (ParserConfigurationException e) {
            throw new CodedException("Unable to parse document - caught ParserConfigurationException!", -520028173);
        } catch (SAXException ex) {
            // Schema violations rethrown by LoggingErrorHandler arrive here as SAXParseException,
            // which is a SAXException.
            throw new CodedException("Unable to parse document - caught SAXException!", -520081408);
        } catch (IOException ex) {
            throw new CodedException("Unable to parse document - caught IOException!", -520028161);
        }

        return result;
    }

    /**
     * Serialize xml document to bytes OutputStream
     *
     * @param document Document
     * @return data as bytes
     * @throws CodedException
     */
    public static byte[] serializeDocument(Document document) throws CodedException {
        ByteArrayOutputStream stream = null;
        byte[] result = null;

        try {
            stream = new ByteArrayOutputStream();
            // newTransformer with no stylesheet is an identity transform that copies the DOM
            // unchanged into the byte stream.
            getTransformerFactory().newTransformer().transform(new DOMSource(document), new StreamResult(stream));

            result = stream.toByteArray();
        } catch (TransformerConfigurationException tce) {
            throw new CodedException("Unable to serialize document - caught TransformerConfigurationException!", -520028173);
        } catch (TransformerException te) {
            throw new CodedException("Unable to serialize document - caught TransformerException!", -520081408);
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so the IOException branch is left
            // empty.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
            }
        }

        return result;
    }

    /**
     * Xpath processor to filter xml nodes
     *
     * @param doc
     * @param xPathString
     * @return filtered xml nodes, or null on failure
     */
    public static List<Node> findNodes(Document doc, String xPathString) {

        Log.debug("findXPathNodes");
        // A null document gives null, and so does an expression that fails to compile or evaluate;
        // a query that matches nothing passes an empty NodeList on to XmlDocument.asList.
        if (null == doc) {
            return null;
        }

        NodeList result = null;
        XPathFactory xPathFactory = XPathFactory.newInstance();
        XPath xPath = xPathFactory.newXPath();

        try {
            XPathExpression xPathExpression = xPath.compile(xPathString);
            result = (NodeList) xPathExpression.evaluate(doc, XPathConstants.NODESET);

        } catch (XPathExpressionException ex) {
            Log.error(ex.getMessage(), ex);
            return null;
        }

        return XmlDocument.asList(result);
    }

    /**
     * Creates unique id for signature
     *
     * @param doc        xml document
     * @param objectName signature id
     * @return unique signature id
     * @throws CodedException
     */
    public static String createSignatureId(Document doc, String objectName) throws CodedException {
        // Returned unchanged when doc is null.
        String result = "id-1";
        try {
            if (doc != null) {
                XPath xpath = XPathFactory.newInstance().newXPath();
                StringBuilder xPath = new StringBuilder();
                // Selects objectName elements that have an id, Id or ID attribute whose value
                // contains "ID" once translate has turned lowercase i and d into uppercase. For
                // example, "Id-2" becomes "ID-2" and matches.
                xPath.append("//").append(objectName).append("[");
                xPath.append("contains(translate(@id, 'id', 'ID'), 'ID') ");
                xPath.append("or contains(translate(@ID, 'id', 'ID'), 'ID') ");
                xPath.append("or contains(translate(@Id, 'id', 'ID'), 'ID')").append("]");

                XPathExpression xPathExpression = xpath.compile(xPath.toString());
                List<String> names = Arrays.asList(new String[]{"id", "Id", "ID"});

                NodeList nodes = (NodeList) xPathExpression.evaluate(doc, XPathConstants.NODESET);
                List<String> strArray = new ArrayList<>(nodes.getLength());
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    NamedNodeMap nodeMap = node.getAttributes();

                    // The name loop takes the first of id, Id or ID that is present and stores its
                    // value in lowercase. It runs once for each attribute the element has, and
                    // repeated values do not change the search below.
                    for (int j = 0; j < nodeMap.getLength(); j++) {

                        for (String str : names) {
                            Node attr = nodeMap.getNamedItem(str);
                            if (attr != null) {
                                String nodeValue = attr.getNodeValue();
                                strArray.add(nodeValue.toLowerCase());
                                break;
                            }
                        }
                    }
                }

                Collections.sort(strArray);

                // Counts up from 1 until "id-N" is not taken. With existing values "ID-1" and
                // "id-2", the list holds "id-1" and "id-2", so the result is "id-3".
                int idCount = 1;
                String atrib = "id-" + idCount;
                while (strArray.contains(atrib)) {
                    idCount++;
                    atrib = "id-" + idCount;
                }
                result = atrib;
                Log.info("New signature id name: " + result);
            }

        } catch (XPathExpressionException ex) {
            // An objectName that makes the XPath expression invalid ends up here instead of giving
            // the default.
            throw new CodedException("Failed to create new Signature-ID! Caught XPathExpressionException.");
        }
        return result;
    }

    /**
     * @return shared TransformerFactory instance
     */
    private static synchronized TransformerFactory getTransformerFactory() {
        if (transformerFactory == null) {
            transformerFactory = TransformerFactory.newInstance();
        }

        return transformerFactory;
    }

    /**
     * @return shared namespace aware DocumentBuilderFactory instance
     */
    private static synchronized DocumentBuilderFactory getDocumentBuilderFactory() {
        // synchronized so that concurrent first calls create only one factory; the settings below
        // are applied once, when it is created.
        if (documentBuilderFactory == null) {
            documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);
            // Do not resolve external entities or DTDs
            try {
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (ParserConfigurationException e) {
                Log.debug("External entity features not supported: " + e.getMessage());
            }
        }
        return documentBuilderFactory;
    }

    /**
     * Builds a schema from the schemata contained in the given xml data.
     *
     * @param data serialized schemata, may be null
     * @return the schema, or null if data is null
     * @throws UnknownPropertyException
     */
    @SuppressWarnings("unchecked")
    public static Schema createSchema(byte[] data) throws UnknownPropertyException {
        Schema schema = null;

        try {
            // A null input skips all parsing and returns null.
            if (data != null) {
                Schemata schemas = (Schemata) XmlBinding.unmarshal2(data, Schemata.class);

                List<Schema2> schemasArray = schemas.getSchemas();
                List<Source> schemata = new ArrayList<>(schemasArray.size());

                for (Schema2 schem : schemasArray) {
                    String content = schem.getContent();
                    // Entries without content are skipped; each remaining one becomes a stream
                    // source, in list order, using the platform default charset.
                    if (content != null) {
                        byte[] schemaByte = content.getBytes();
                        schemata.add(new StreamSource(new ByteArrayInputStream(schemaByte)));
                    }
                }

                SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
                // All sources are compiled together into one Schema.
                schema = schemaFactory.newSchema(schemata.toArray(new Source[0]));
            }
        } catch (UnmarshalException ex) {
            // Each failure becomes an UnknownPropertyException whose message names the caught
            // type.
            throw new UnknownPropertyException("Failed to parse schema parameters - caught UnmarshalException!");
        } catch (JAXBException ex) {
            throw new UnknownPropertyException("Failed to parse schema parameters - caught JAXBException!");
        } catch (SAXException ex) {
            throw new UnknownPropertyException("Failed to parse schema parameters - caught SAXException!");
        }
        return schema;
    }
}
