/*
 * Converts PAOS, SOAP and WS-Addressing objects between their JAXB-bound classes and XML strings
 * or DOM documents. An integer type code selects the bound class, element name and namespace
 * through three parallel switch tables, and each conversion wraps the object in a JAXBElement
 * carrying that QName. getTypeCode derives the code from the object for marshalToString and
 * marshalToDocument, while marshal, unmarshalString and unmarshalDocument take the code from the
 * caller. Every conversion builds a new JAXBContext over the same five schema packages, and string
 * results lose any leading XML declaration.
 */
package com.fenvibex.ecard.paos.io;

import com.fenvibex.ecard.paos.schemata.paos_v11.EmptyType;
import com.fenvibex.ecard.paos.schemata.paos_v11.ExtensionType;
import com.fenvibex.ecard.paos.schemata.paos_v11.RequestType;
import com.fenvibex.ecard.paos.schemata.paos_v11.ResponseType;
import com.fenvibex.ecard.paos.schemata.paos_v11.StatusType;
import com.fenvibex.ecard.paos.schemata.paos_v11.runtime.ZeroOneBooleanAdapter;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.EndpointReferenceType;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.MetaDataType;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.OptionsType;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.PaosType;
import com.fenvibex.ecard.paos.schemata.soap.Body;
import com.fenvibex.ecard.paos.schemata.soap.Detail;
import com.fenvibex.ecard.paos.schemata.soap.Envelope;
import com.fenvibex.ecard.paos.schemata.soap.Fault;
import com.fenvibex.ecard.paos.schemata.soap.Header;
import com.fenvibex.ecard.paos.schemata.soap.wsa.AttributedNonNegativeIntegerType;
import com.fenvibex.ecard.paos.schemata.soap.wsa.AttributedURIType;
import com.fenvibex.ecard.paos.schemata.soap.wsa.MetadataType;
import com.fenvibex.ecard.paos.schemata.soap.wsa.ReferenceParametersType;
import com.fenvibex.ecard.paos.schemata.soap.wsa.RelatesToType;
import com.fenvibex.log.AppLogger;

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
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PaosDocumentConverter{

	public static AppLogger logger = AppLogger.getLogger(PaosDocumentConverter.class);
	
	/**
	 * Lists bound classes grouped under the PAOS 1.1, PAOS 2.0 and SOAP/addressing packages,
	 * including three separate ZeroOneBooleanAdapter classes.
	 */
	private static final Class[] supportedClasses = new Class[] {
									ZeroOneBooleanAdapter.class, /* PAOS 1.1 */
									EmptyType.class,
									ExtensionType.class,
									RequestType.class,
									ResponseType.class,
									StatusType.class,
									com.fenvibex.ecard.paos.schemata.paos_v20.header.runtime.ZeroOneBooleanAdapter.class, /* PAOS 2.0 */
									EndpointReferenceType.class,
									MetaDataType.class,
									OptionsType.class,
									PaosType.class,
									com.fenvibex.ecard.paos.schemata.paos_v20.runtime.ZeroOneBooleanAdapter.class,
									com.fenvibex.ecard.paos.schemata.paos_v20.EmptyType.class,
									com.fenvibex.ecard.paos.schemata.paos_v20.ExtensionType.class,
									com.fenvibex.ecard.paos.schemata.paos_v20.RequestType.class,
									com.fenvibex.ecard.paos.schemata.paos_v20.ResponseType.class,
									com.fenvibex.ecard.paos.schemata.paos_v20.StatusType.class,
									AttributedNonNegativeIntegerType.class,   /* SOAP */
									AttributedURIType.class,
									com.fenvibex.ecard.paos.schemata.soap.wsa.EndpointReferenceType.class,
									MetadataType.class,
									ReferenceParametersType.class,
									RelatesToType.class,
									Body.class,
									Detail.class,
									Envelope.class,
									Fault.class,
									Header.class };

	
	/**
	 * The checks are independent ifs, so a later match overrides an earlier one. An object
	 * matching none yields -1. Codes 201 to 204 are never returned here; they are only accepted
	 * from callers.
	 */
	public static int getTypeCode(Object doc) {
		int type = -1;
		
		if( doc instanceof RequestType ) {
			type = 100;
		}
		if( doc instanceof ResponseType) {
			type = 101;
		}
		if( doc instanceof PaosType) {
			type = 102;
		}
		if( doc instanceof Header) {
			type = 301;
		}
		if( doc instanceof Body) {
			type = 303;
		}
		if( doc instanceof Envelope) {
			type = 302;
		}
		
		return type;
	}
	
	/**
	 * Must stay in step with namespaceForType and elementNameForType. For example, code 202 yields
	 * the addressing EndpointReferenceType, the addressing namespace and the element name ReplyTo.
	 * Unknown codes return null, which every caller turns into a JAXBException.
	 */
	private static Class classForType(int type) {
		Class cls = null;
		
		switch(type) {
			case 100:
				cls = RequestType.class;
				break;
			case 101:
				cls = ResponseType.class;
				break;
			case 102:
				cls = PaosType.class;
				break;
			case 301:
				cls = Header.class;
				break;
			case 303:
				cls = Body.class;
				break;
			case 302:
				cls = Envelope.class;
				break;
			case 201:
				cls = AttributedURIType.class;
				break;
			case 202:
				cls = com.fenvibex.ecard.paos.schemata.soap.wsa.EndpointReferenceType.class;
				break;
			case 203:
				cls = AttributedURIType.class;
				break;
			case 204:
				cls = AttributedURIType.class;
				break;
			default:
				break;
		}
		return cls;
	}
	
	/**
	 * Codes 100 and 101 share the 2003 PAOS namespace, 102 uses the 2006 one, the 3xx codes use
	 * the SOAP envelope namespace and the 2xx codes use the addressing namespace. Unknown codes
	 * give null.
	 */
	private static String namespaceForType(int type) {
		String namespace = null;
		
		switch(type) {
		case 100:
			namespace = "urn:liberty:paos:2003-08";
			break;
		case 101:
			namespace = "urn:liberty:paos:2003-08";
			break;
		case 102:
			namespace = "urn:liberty:paos:2006-08";
			break;
		case 301:
			namespace = "http://schemas.xmlsoap.org/soap/envelope/";
			break;
		case 303:
			namespace = "http://schemas.xmlsoap.org/soap/envelope/";
			break;
		case 302:
			namespace = "http://schemas.xmlsoap.org/soap/envelope/";
			break;
		case 201:
			namespace = "http://www.w3.org/2005/03/addressing";
			break;
		case 202:
			namespace = "http://www.w3.org/2005/03/addressing";
			break;
		case 203:
			namespace = "http://www.w3.org/2005/03/addressing";
			break;
		case 204:
			namespace = "http://www.w3.org/2005/03/addressing";
			break;
		default:
			break;
		}
		
		return namespace;  
	}
	
	/**
	 * Supplies the local part of the QName, returning null for the same unknown codes as
	 * classForType.
	 */
	private static String elementNameForType(int type) {
		String elemName = null;
		
		switch(type) {
			case 100:
				elemName = "Request";
				break;
			case 101:
				elemName = "Response";
				break;
			case 102:
				elemName = "PAOS";
				break;
			case 301:
				elemName = "Header";
				break;
			case 303:
				elemName = "Body";
				break;
			case 302:
				elemName = "Envelope";
				break;
			case 201:
				elemName = "MessageID";
				break;
			case 202:
				elemName = "ReplyTo";
				break;
			case 203:
				elemName = "RelatesTo";
				break;
			case 204:
				elemName = "Action";
				break;
			default:
				break;
		}
		
		return elemName;  
	}
	
	/**
	 * Returns null without throwing when doc is null or type is not positive. An unknown code
	 * throws, and JAXB failures are logged then rethrown. Any other exception is logged and
	 * swallowed, so the caller gets null.
	 */
	public String marshal(int type,Object doc) throws JAXBException {
		
		String mess = null;
		
		try {
			logger.trace("processing ...");
			logger.debug("type is :" + type);
			
			if(null == doc) {
				logger.error("the doc reference is null");
			}
		
			if(null != doc && type > 0) {
				
		
				JAXBContext jc = null;
				Marshaller marshaller = null;
				Class docClass = null;
				String elemName = null;
		
		
				String namespace = null;
		
				docClass = classForType(type);
				elemName = elementNameForType(type); 
				namespace = namespaceForType(type);
		
				if( null == docClass ) {
					throw new JAXBException("Invalid document type!");
				}
		
				// The colon-separated list covers all five schema packages, so nested types from
				// any of them can be bound; the context is rebuilt on every call.
				jc = JAXBContext.newInstance( "com.fenvibex.ecard.paos.schemata.paos_v11:com.fenvibex.ecard.paos.schemata.paos_v20:com.fenvibex.ecard.paos.schemata.paos_v20.header:com.fenvibex.ecard.paos.schemata.soap:com.fenvibex.ecard.paos.schemata.soap.wsa" );
		
				marshaller = jc.createMarshaller();
		
				StringWriter writer = new StringWriter();
				// Wrapping in a JAXBElement supplies the element name and namespace explicitly, so
				// the bound class need not declare a root element.
				marshaller.marshal( new JAXBElement( new QName(namespace, elemName ), docClass,doc ), writer );
		
				String body = writer.toString();
		
				// Marshaller output starts with an XML declaration by default; removing it leaves
				// only the element markup.
				body = stripXmlDeclaration(body);
		
				mess = body;
			}
		
			logger.trace("returning ...");
		}
		catch (JAXBException cause) {
			logger.errorWithCause("?????"+cause.getMessage(),cause);		
			throw cause;

		}		
		catch (Exception cause) {
			logger.errorWithCause("!!!!"+cause.getMessage(),cause);			
		}
		
		
		return mess;
	}

	/**
	 * Derives the code from the object itself, so only the six classes recognized by getTypeCode
	 * are accepted. A null doc returns null.
	 */
	public String marshalToString(Object doc) throws JAXBException {
		
		String mess = null;
		logger.trace("processing ...");
		
		
		if(null != doc) {
			
			logger.debug("doc reference is not null!");
			
			int type = -1;
		
			type = PaosDocumentConverter.getTypeCode(doc);	
			
			
			if (type <= 0) {
				logger.error("invalid document type!");
				throw new JAXBException("Invalid document type!");
			}
		
			logger.debug("type greater than zero");
		
			// marshal can still return null if it swallows a non-JAXB exception, and
			// stripXmlDeclaration passes null through unchanged.
			mess = marshal(type,doc);
		
			mess = stripXmlDeclaration(mess);
		}
		
		logger.trace("returing");
		return mess;
	}
	
				
	/**
	 * Marshals into a fresh, empty DOM Document rather than a string, so no declaration handling
	 * applies. A null doc returns null, and unrecognized objects throw.
	 */
	public Document marshalToDocument(Object doc) throws JAXBException {
		logger.trace("processing ...");

  		Document targetDoc = null;
  		
  		if(null != doc) {
  		
			Class docClass = null;
			String elemName = null;
			
			int type = -1;
			String namespace = null;
			
			type = PaosDocumentConverter.getTypeCode(doc); 
			if(type > 0) {
				docClass = classForType(type);
				elemName = elementNameForType(type); 
				namespace = namespaceForType(type);
			}
			
			if(null == docClass) {
				throw new JAXBException("Invalid document type!"); 
			}
		
  		
  			JAXBContext jc = null;
  			Marshaller marshaller = null;
  			
  			jc = JAXBContext.newInstance( "com.fenvibex.ecard.paos.schemata.paos_v11:com.fenvibex.ecard.paos.schemata.paos_v20:com.fenvibex.ecard.paos.schemata.paos_v20.header:com.fenvibex.ecard.paos.schemata.soap:com.fenvibex.ecard.paos.schemata.soap.wsa" );  			
  			
  			marshaller = jc.createMarshaller();
  		
  			StringWriter writer = new StringWriter();
  			
  			DocumentBuilderFactory dbf = null;
  			DocumentBuilder db = null;
  			try {
    			dbf = DocumentBuilderFactory.newInstance();
    			db  = dbf.newDocumentBuilder();
    		}
    		catch (ParserConfigurationException cause) {
    			// Reports a builder setup failure as a JAXBException that carries only the
    			// original message.
    			throw new JAXBException(cause.getMessage());
    		}
    		targetDoc = db.newDocument();
    		
  			marshaller.marshal( new JAXBElement( new QName(namespace, elemName ), docClass,doc ), targetDoc );
  		}
  		
		return targetDoc;
	}
	
	/**
	 * Returns the JAXBElement rather than the bound value, so callers need getValue. Null or
	 * non-positive input gives null, and parse or binding errors are logged and also give null.
	 * Only an unknown code or a JAXBContext failure throws.
	 */
	public Object unmarshalString(int type, String document) throws JAXBException {
		JAXBElement targetDoc = null;
		
		Class docClass  = null;
  		Object object   = null;
  		
  		
		if( (null != document) && (type > 0) ) {
			
			// Stripping first means a declaration preceded by whitespace never reaches the parser,
			// which rejects a declaration that is not at the very start.
			document = stripXmlDeclaration(document);
			
			docClass = classForType(type);
			
			if( null == docClass ) {
				throw new JAXBException("Invalid document type!");
			}
			
			JAXBContext jc = null;
			Unmarshaller unmarshaller = null;

			jc = JAXBContext.newInstance( "com.fenvibex.ecard.paos.schemata.paos_v11:com.fenvibex.ecard.paos.schemata.paos_v20:com.fenvibex.ecard.paos.schemata.paos_v20.header:com.fenvibex.ecard.paos.schemata.soap:com.fenvibex.ecard.paos.schemata.soap.wsa" );			

			unmarshaller = jc.createUnmarshaller();
			
			StringReader reader = new StringReader(document);
			
			try {
				logger.debug("doc: ",document);
				// parse with DTDs disallowed so external entities are never resolved
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				// If the parser does not recognize this feature, setFeature throws, and the catch
				// below turns that into a null result.
				spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				XMLReader xmlReader = spf.newSAXParser().getXMLReader();
				// Passing docClass binds the root element to that class whatever the element's
				// name is.
				targetDoc = unmarshaller.unmarshal(new SAXSource(xmlReader, new InputSource(reader)),docClass);
			}
			catch (Throwable cause) {
				logger.errorWithCause("tku: "+cause.getMessage(),cause);
	        	targetDoc = null;
			}
		}
		
		return targetDoc;
	}
	
	/**
	 * Handles codes the same way as unmarshalString, but binds the DOM directly with no
	 * declaration stripping and no catch, so binding errors propagate as JAXBException.
	 */
	public Object unmarshalDocument(int type,Document document) throws JAXBException {
		JAXBElement targetDoc = null;
		Class docClass 	= null;
		
		
		if( (null != document) && (type > 0) ) {
  			
  			
			docClass = classForType(type);
		
			if( null == docClass ) {
				throw new JAXBException("Invalid document type!");
			}
			
  			JAXBContext jc = null;
  			Unmarshaller unmarshaller = null;
  		
			jc = JAXBContext.newInstance( "com.fenvibex.ecard.paos.schemata.paos_v11:com.fenvibex.ecard.paos.schemata.paos_v20:com.fenvibex.ecard.paos.schemata.paos_v20.header:com.fenvibex.ecard.paos.schemata.soap:com.fenvibex.ecard.paos.schemata.soap.wsa" );				

			unmarshaller = jc.createUnmarshaller();
  		
			targetDoc = unmarshaller.unmarshal(document,docClass);
  		}
  		
		return targetDoc;
	}
	
	/**
	 * Trims the text, then drops everything up to and including the first '>' when it starts with
	 * "<?xml". For example, "<?xml version='1.0'?>" followed by a newline and "<a/>" becomes the
	 * newline plus "<a/>", since no second trim follows. Text without a declaration is still
	 * returned trimmed, and null stays null.
	 */
	private static String stripXmlDeclaration(String doc) {
	   		
		String tmp = doc;
		
		if( null != tmp ) {
	    	
			tmp = tmp.trim();
	    	
			if (tmp.startsWith("<?xml")) {
		    	
				tmp = tmp.substring(tmp.indexOf(">") + 1);
			}    
		}
		
		return tmp;

	}
}
