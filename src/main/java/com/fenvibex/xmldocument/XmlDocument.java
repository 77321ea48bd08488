package com.fenvibex.xmldocument;

import com.fenvibex.log.Logger2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wraps one parsed DOM document. A failed parse leaves getDocument() returning null instead of
 * throwing.
 */
public class XmlDocument {
  /**
   * List of namespaces considered to belong to ETSI.<br/>
   * 
   */
  public static final String etsiNamespaces[] = {
    "http://uri.etsi.org/01903/v1.3.2#", // XAdES!
    "http://uri.etsi.org/01903/v1.1.1#" // (former) XAdES
  };

  DocumentBuilderFactory  factory = null;
  DocumentBuilder         builder = null;
  org.w3c.dom.Document    document = null;

  public XmlDocument(InputStream xmlIn, String docRootURI)
  {
    // No schemas are passed, so this constructor never validates.
    parse(xmlIn, null, docRootURI);
  }

  /**
   * Parses the document; on failure the document stays null.
   */
  protected void parse(InputStream xmlIn, String schemaIn[], String docRootURI)
  {
    boolean doParseSchema = false;
    //Create a DocumentBuilderFactory and configure it, to turn on namespace awareness
    factory = DocumentBuilderFactory.newInstance();
    // Needed so that namespace-qualified names, such as those in etsiNamespaces, are kept apart.
    factory.setNamespaceAware(true);
    try {
      // Do not resolve external entities or external DTDs of the parsed document
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (ParserConfigurationException e) {
      Logger2.logException(e.getMessage(), e);
    }
    try { 
      // Set validating as needed
      if( null != schemaIn )
      {
        doParseSchema = true;
        factory.setValidating(false);
        factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage", "http://www.w3.org/2001/XMLSchema");
        factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaSource", schemaIn);
      }

      builder = factory.newDocumentBuilder();        
      // This handler only logs. Reported parse errors do not stop the parse; only exceptions
      // thrown by the parser do.
      builder.setErrorHandler(LoggingErrorHandler.getInstance());
    } catch (ParserConfigurationException e) {
        // Without a builder, document stays null and no parse or validation runs.
        builder = null;
        factory = null;
        return;
    } catch (Exception e) {
      builder = null;
      factory = null;
      return;
    }

    try {
      // The stream is read here.
      document = builder.parse(xmlIn);
      if( null != docRootURI )
      {
        // A null docRootURI keeps whatever URI the parser assigned.
        document.setDocumentURI(docRootURI); // Set document uri
      }
    } catch (org.xml.sax.SAXException sExc) {
      Logger2.logException(sExc.getMessage(), sExc);
      document = null;
    } catch (java.io.IOException ioExc) {
      Logger2.logException(ioExc.getMessage(), ioExc);
      document = null;
    } catch (Exception exc) {
      Logger2.logException(exc.getMessage(), exc);
      document = null;
    }

    if( doParseSchema )
    {
      byte [][] schemas = new byte[schemaIn.length][];
      for( int ix=0; ix < schemaIn.length; ix++ )
      {
        // Encoded with the platform default charset.
        schemas[ix] = schemaIn[ix].getBytes();
      }
      validateAgainstSchemas(xmlIn, schemas);
    }
  }

  /**
   * Validates the stream against the schemas; failures are only logged.
   */
  public boolean validateAgainstSchemas(InputStream xmlIn, byte schemaData[][]) {
    javax.xml.validation.SchemaFactory  schemaFactory = null;
    boolean                             result = false;
    javax.xml.transform.Source []       schemaSources = new javax.xml.transform.Source[schemaData.length];

    try {
      if( null != schemaData )
      {
        if( 0 < schemaData.length )
        {
          for( int ix=0; ix < schemaData.length; ix++ )
          {
            schemaSources[ix] = new StreamSource(new ByteArrayInputStream(schemaData[ix]));
          }
        }
      }

      schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      javax.xml.validation.Schema s = schemaFactory.newSchema(schemaSources);
      javax.xml.validation.Validator validator = s.newValidator();
      // Validation failures and read errors are only logged, never thrown to the caller.
      validator.validate(new StreamSource(xmlIn));
      result = true;

    } catch (org.xml.sax.SAXException sExc) {
      Logger2.logException("Failure on validation!", sExc);
    } catch (java.io.IOException ioExc) {
      Logger2.logException("Failure on validation!", ioExc);
    }
        
    return result;
  }

  public Document getDocument()
  {
    return document;
  }
  
  public void setDocument(Document doc)
  {
    document = doc;
  }

  /**
   * Writes the document to the stream and closes it.
   * Returns 0 if there is nothing to write, 553648129 on success, -520028161 on a transform error.
   */
  public int write(OutputStream out) {
    Logger2.logTrace("writeXMLDocument called");
    // Both early returns give 0 and leave out open. Only the transform path below closes it.
    if( null == document )
    {
      return 0;
    }

    Logger2.logTrace("writeXMLDocument 0");

    int retVal = -520028161;

    javax.xml.transform.TransformerFactory tf = 
        javax.xml.transform.TransformerFactory.newInstance();

    Logger2.logTrace("writeXMLDocument 1");

    if (null == tf) {
      Logger2.logTrace("null == TransformerFactory.newInstance()");
      return 0;
    }

    javax.xml.transform.Transformer transformer = null;

    try {
        // An identity transformer with no output properties, so the DOM is written as it stands.
        transformer = tf.newTransformer();
        Logger2.logTrace("writeXMLDocument 2");

        if (null == transformer) {
          Logger2.logTrace("null == tf.newTransformer()");
          return 0;
        }

        javax.xml.transform.Source src = 
        new javax.xml.transform.dom.DOMSource(document);
        Logger2.logTrace("writeXMLDocument 3");

        javax.xml.transform.stream.StreamResult r = 
        new javax.xml.transform.stream.StreamResult(out);
        Logger2.logTrace("writeXMLDocument 4");

        transformer.transform(src, r);
        Logger2.logTrace("writeXMLDocument 5");
        retVal = 553648129;
    } catch (javax.xml.transform.TransformerConfigurationException tce) {
      Logger2.logException(tce.getMessage(), tce);
    } catch (javax.xml.transform.TransformerException te) {
      Logger2.logException(te.getMessage(), te);
    } finally{
      Logger2.logTrace("writeXMLDocument 6"); 
      // out is closed after success and after a transform error alike. A close failure is logged
      // and does not change the return code.
      try{out.close();}catch(java.io.IOException e){Logger2.logException(e.getMessage(), e);}
    }

    return retVal;
  }

  /**
   * Tells whether the node has an "Id", "ID" or "id" attribute with the given value.
   */
  protected static boolean matchesId(Node n, String id)
  {
    // A null node never matches.
    if (null == n)
      return false;
    NamedNodeMap attributes = n.getAttributes();
    if (null != attributes)
    {
      // Names are tried in the order Id, ID, id, and the first one present decides. For Id="a"
      // id="b", matchesId(n, "b") is false.
      Node idNode = attributes.getNamedItem("Id");
      if (null == idNode)
        idNode = attributes.getNamedItem("ID");
      if (null == idNode)
        idNode = attributes.getNamedItem("id");
      if (null != idNode)
      {
        // For an attribute this is its value. A null id never equals a non-null value.
        String nodeId = idNode.getTextContent();
        if (null != nodeId)
          return nodeId.equals(id);
      }
    }
    return false;
  }

  /**
   * Depth-first search for the first node whose id attribute matches.
   */
  public static Node findElementById(Node n, String id)
  {
    // Checks the node itself, then each child subtree left to right before the next sibling. For
    // <a><b Id="x"/><c Id="x"/></a> it returns b.
    Logger2.logTrace("findElementByIdSimple(b)");
    if (null == n)
      return null;
    if (matchesId(n, id))
      return n;
    Node curr = n.getFirstChild();
    Node found = null;
    while (null != curr)
    {
      // Recursion depth grows with the depth of the document.
      found = findElementById(curr, id);
      if (null != found)
        return found;
      curr = curr.getNextSibling();
    }
    return null;
  }

  /**
   * Copies the nodes of a NodeList into a new list; a {@code null} list gives an empty one.
   */
  public static java.util.List<Node> asList(NodeList nl)
  {
    // A copy, so later DOM changes that alter a live NodeList do not change it.
    java.util.List<Node> l = new java.util.ArrayList<Node>();
    if (null != nl)
    {
      int len = nl.getLength();
      for (int i = 0; i < len; ++i)
        l.add(nl.item(i));
    }
    return l;
  }

  /**
   * Helper function which returns a singleton list from an (possibly)
   * {@code null}-reference.<br/>
   * If the input reference 'e' is {@code null}, an empty list is returned.
   * 
   */
  public static java.util.List<Node> singletonList(Node e)
  {
    // Returns a modifiable list, empty or with one element.
    java.util.List<Node> l = new java.util.ArrayList<Node>();
    if (null != e)
      l.add(e);
    return l;
  }

  /**
   * Returns the named attribute of the node, or {@code null}.
   */
  public static Attr getAttribute(Node elem, String attrName)
  {
    if (null == elem)
      return null;
    if (null == attrName)
      return null;
    NamedNodeMap attrs = elem.getAttributes();
    if (null != attrs)
    {
      Node attr = attrs.getNamedItem(attrName);
      if (null != attr)
        return (Attr) attr;
    }
    return null;
  }
}
