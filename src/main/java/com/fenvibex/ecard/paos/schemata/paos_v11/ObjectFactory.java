package com.fenvibex.ecard.paos.schemata.paos_v11;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and
 * Java element interface generated in the
 * com.fenvibex.ecard.paos.schemata.paos_v11 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of
 * the Java representation for XML content. The Java representation of XML
 * content can consist of schema derived interfaces and classes representing
 * the binding of schema type definitions, element declarations and model
 * groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

	/**
	 * All four names share the package namespace urn:liberty:paos:2003-08. SOAPHeaderPAOS11Element
	 * embeds through createRequest and createResponse, and its parseHeader compares only the local
	 * parts "Request" and "Response" given here. Renaming them breaks that lookup.
	 */
	private final static QName	_Status_QNAME		= new QName(
															"urn:liberty:paos:2003-08",
															"Status");
	private final static QName	_Extension_QNAME	= new QName(
															"urn:liberty:paos:2003-08",
															"Extension");
	private final static QName	_Response_QNAME		= new QName(
															"urn:liberty:paos:2003-08",
															"Response");
	private final static QName	_Request_QNAME		= new QName(
															"urn:liberty:paos:2003-08",
															"Request");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package
	 * com.fenvibex.ecard.paos.schemata.paos_v11
	 * 
	 */
	public ObjectFactory()
	{}

	/**
	 * Create an instance of {@link EmptyType }
	 * 
	 */
	public EmptyType createEmptyType()
	{
		return new EmptyType();
	}

	/**
	 * Create an instance of {@link RequestType }
	 * 
	 */
	public RequestType createRequestType()
	{
		return new RequestType();
	}

	/**
	 * Create an instance of {@link ResponseType }
	 * 
	 */
	public ResponseType createResponseType()
	{
		return new ResponseType();
	}

	/**
	 * Create an instance of {@link ExtensionType }
	 * 
	 */
	public ExtensionType createExtensionType()
	{
		return new ExtensionType();
	}

	/**
	 * Create an instance of {@link StatusType }
	 * 
	 */
	public StatusType createStatusType()
	{
		return new StatusType();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link StatusType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:liberty:paos:2003-08", name = "Status")
	public JAXBElement<StatusType> createStatus(StatusType value)
	{
		// A null scope declares these as global elements. The value is wrapped, not copied, so
		// later changes to it show in the marshalled element.
		return new JAXBElement<StatusType>(_Status_QNAME, StatusType.class,
		        null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ExtensionType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:liberty:paos:2003-08", name = "Extension")
	public JAXBElement<ExtensionType> createExtension(ExtensionType value)
	{
		return new JAXBElement<ExtensionType>(_Extension_QNAME,
		        ExtensionType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ResponseType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:liberty:paos:2003-08", name = "Response")
	public JAXBElement<ResponseType> createResponse(ResponseType value)
	{
		return new JAXBElement<ResponseType>(_Response_QNAME,
		        ResponseType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link RequestType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:liberty:paos:2003-08", name = "Request")
	public JAXBElement<RequestType> createRequest(RequestType value)
	{
		// Used by SOAPHeaderPAOS11Element.embedInSOAPHeader to give a request its element name.
		return new JAXBElement<RequestType>(_Request_QNAME, RequestType.class,
		        null, value);
	}

}
