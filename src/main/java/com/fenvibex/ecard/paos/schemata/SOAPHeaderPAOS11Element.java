package com.fenvibex.ecard.paos.schemata;

import com.fenvibex.ecard.paos.binding.PaosMarshaller;
import com.fenvibex.ecard.paos.schemata.paos_v11.ObjectFactory;
import com.fenvibex.ecard.paos.schemata.paos_v11.RequestType;
import com.fenvibex.ecard.paos.schemata.paos_v11.ResponseType;
import com.fenvibex.ecard.paos.schemata.soap.Header;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.w3c.dom.Document;

/**
 * Parses, creates and manipulates a <code>&lt;Request/&gt;</code> or
 * <code>&lt;Response/&gt;</code> PAOS v1.1 Element for the use in a SOAP
 * Header.
 * 
 * 
 */
public class SOAPHeaderPAOS11Element
{
	/**
	 * Identifies a PAOS Request besides SOAPHeaderPAOS11Element
	 * 
	 */
	public static final int	PAOS_REQUEST	= 0;
	/**
	 * Identifies a PAOS Response besides SOAPHeaderPAOS11Element
	 * 
	 */
	public static final int	PAOS_RESPONSE	= 1;

	/**
	 * Holds a PAOS Request, or <code>null</code>; at least one of
	 * header_req and header_rsp must not be <code>null</code>.
	 * 
	 */
	private RequestType				header_req		= null;
	/**
	 * Holds a PAOS Response, or <code>null</code>; at least one of
	 * header_req and header_rsp must not be <code>null</code>.
	 * 
	 */
	private ResponseType			header_rsp		= null;
	/**
	 * Stays at the value passed to the public constructor. Any value other than PAOS_REQUEST or
	 * PAOS_RESPONSE creates neither header field, so getID, getXMLString and getDocument return
	 * null and setID returns false.
	 */
	private int						type			= -1;

	/**
	 * Creates a SOAPHeaderPAOS11Element of the type specified by
	 * <code>type</code>
	 * 
	 * @param type One of PAOS_REQUEST or PAOS_RESPONSE
	 * 
	 */
	public SOAPHeaderPAOS11Element(int type)
	{
		this.type = type;

		if(this.type == PAOS_REQUEST)
		{
			header_req = new RequestType();
			// Every constructor sets the SOAP 1.1 "next" actor and mustUnderstand true, so the
			// first receiving node must process this header or fault.
			header_req.setActor("http://schemas.xmlsoap.org/soap/actor/next");
			header_req.setMustUnderstand(new Boolean(true));
		}
		else if(this.type == PAOS_RESPONSE)
		{
			header_rsp = new ResponseType();
			header_rsp.setActor("http://schemas.xmlsoap.org/soap/actor/next");
			header_rsp.setMustUnderstand(new Boolean(true));
		}
	}

	/**
	 * Creates a SOAPHeaderPAOS11Element with embedded PAOS Request
	 * 
	 * @param request A PAOS Request to embed
	 * 
	 */
	private SOAPHeaderPAOS11Element(RequestType request)
	{
		type = PAOS_REQUEST;

		// The parsed request is kept by reference, not copied. Setting actor and mustUnderstand
		// here overwrites what the received header carried, and the change shows in the caller's
		// object too.
		this.header_req = request;
		this.header_req.setActor("http://schemas.xmlsoap.org/soap/actor/next");
		this.header_req.setMustUnderstand(new Boolean(true));
	}

	/**
	 * Creates a SOAPHeaderPAOS11Element with embedded PAOS Response
	 * 
	 * @param response A PAOS Response to embed
	 * 
	 */
	private SOAPHeaderPAOS11Element(ResponseType response)
	{
		type = PAOS_RESPONSE;

		// Same rule as the request constructor: the response is shared with the caller and its
		// actor and mustUnderstand are overwritten.
		this.header_rsp = response;
		this.header_rsp.setActor("http://schemas.xmlsoap.org/soap/actor/next");
		this.header_rsp.setMustUnderstand(new Boolean(true));
	}

	/**
	 * Gets <code>MessageID</code> attribute from <code>Request</code> or
	 * <code>RefToMessageID</code> attribute from <code>Response</code> PAOS
	 * v1.1 Element
	 * 
	 * @return the <code>MessageID</code> or <code>RefToMessageID</code>
	 *         attribute, or <code>null</code> if the respective attribute is
	 *         not set in the message
	 * 
	 */
	public String getID()
	{
		String ret = null;

		// A Request carries its own MessageID, while a Response carries the ID it answers as
		// RefToMessageID. So one accessor serves both kinds.
		if(type == PAOS_REQUEST)
		{
			ret = header_req.getMessageID();
		}
		else if(type == PAOS_RESPONSE)
		{
			ret = header_rsp.getRefToMessageID();
		}
		return ret;
	}

	/**
	 * Sets <code>MessageID</code> attribute for <code>Request</code> or
	 * <code>RefToMessageID</code> attribute for <code>Response</code>
	 * 
	 * @param ID String that represents the new ID
	 * 
	 * @return <code>false</code> if the header is neither Request nor
	 *         Response, otherwise <code>true</code>
	 * 
	 */
	public boolean setID(String ID)
	{
		boolean ret = true;

		if(type == PAOS_REQUEST)
		{
			header_req.setMessageID(ID);
		}
		else if(type == PAOS_RESPONSE)
		{
			header_rsp.setRefToMessageID(ID);
		}
		else
		{
			ret = false;
		}

		return ret;
	}

	/**
	 * Sets possible parameters for a Request
	 * 
	 * @param service Sets <code>service</code> attribute for Request header
	 * @param responseConsumerUrl Sets <code>responseConsumerUrl</code> for
	 *        Request header
	 * 
	 * @return <code>false</code> if header is no Request, otherwise
	 *         <code>true</code>
	 * 
	 */
	public boolean setRequestParameters(String service,
		String responseConsumerUrl)
	{
		// Starts false so that a Response header is left unchanged and the caller can tell from
		// the result.
		boolean ret = false;

		if(type == PAOS_REQUEST)
		{
			header_req.setService(service);
			header_req.setResponseConsumerURL(responseConsumerUrl);
			ret = true;
		}

		return ret;
	}

	/**
	 * Returns the type of the message
	 * 
	 * @return one of PAOS_REQUEST or PAOS_RESPONSE
	 * 
	 */
	public int getMessageType()
	{
		return type;
	}

	/**
	 * Returns Request- or Response-SOAP Header as <code>String</code>
	 * 
	 * @return String representation of the header
	 * 
	 */
	public String getXMLString()
	{
		String ret = null;
		PaosMarshaller marshaller = new PaosMarshaller();

		// If marshalling throws JAXBException, null is returned, the same as for an unknown type.
		// Callers must check for null.
		try
		{
			if(type == PAOS_REQUEST)
			{
				ret = marshaller.marshalToString(this.header_req);
			}
			else if(type == PAOS_RESPONSE)
			{
				ret = marshaller.marshalToString(this.header_rsp);
			}
		}
		catch(JAXBException e)
		{
			Logger.getLogger(SOAPHeaderPAOS11Element.class.getName()).log(Level.WARNING, "Could not marshal PAOS header to string", e);
		}

		return ret;
	}

	/**
	 * Returns Request- or Response-SOAP Header as w3c Document
	 * 
	 * @return w3c Document representation of the header
	 * 
	 */
	public Document getDocument()
	{
		Document ret = null;
		PaosMarshaller marshaller = new PaosMarshaller();

		try
		{
			if(type == PAOS_REQUEST)
			{
				ret = marshaller.marshalToDocument(this.header_req);
			}
			else if(type == PAOS_RESPONSE)
			{
				ret = marshaller.marshalToDocument(this.header_rsp);
			}
		}
		catch(JAXBException e)
		{
			Logger.getLogger(SOAPHeaderPAOS11Element.class.getName()).log(Level.WARNING, "Could not marshal PAOS header to document", e);
		}

		return ret;
	}

	/**
	 * Embeds PAOS Request or PAOS Response Header into a SOAP Header
	 * 
	 * @param header A SOAP Header that will hold the PAOS Request/Response
	 *        Header
	 * 
	 * @return The resulting SOAP Header
	 * 
	 */
	public Header embedInSOAPHeader(Header header)
	{
		List<Object> headerList = header.getAny();

		// Check if SOAPHeader has already something in it
		if(headerList == null)
		{
			headerList = new LinkedList<Object>();
		}

		// The value is wrapped in a JAXBElement named Request or Response in
		// urn:liberty:paos:2003-08. parseHeader finds it again by that local name.
		ObjectFactory objFactory = new ObjectFactory();

		// Wrap and add PAOS Request/Response according to type
		if(type == PAOS_REQUEST)
		{
			headerList.add(objFactory.createRequest(this.header_req));
		}
		else if(type == PAOS_RESPONSE)
		{
			headerList.add(objFactory.createResponse(this.header_rsp));
		}

		return header;
	}

	/**
	 * Parses SOAP Header Element and returns a SOAPHeaderPAOS11Element from
	 * it
	 * 
	 * @param header A SOAP Header that holds the corresponding PAOS
	 *        Request/Response
	 * @return A SOAPHeaderPAOS11Element representing the PAOS
	 *         Request/Response Header, or <code>null</code> if no embedded
	 *         PAOS message is found
	 * 
	 */
	public static SOAPHeaderPAOS11Element parseHeader(Header header)
	{
		SOAPHeaderPAOS11Element ret = null;
		List<Object> v = header.getAny();

		// Iterate over Elements in SOAP Header
		if(v != null)
		{
			Iterator<Object> i = v.iterator();
			// The loop does not stop at a match. If the SOAP header holds several Request or
			// Response elements, the last one wins.
			while(i.hasNext())
			{
				Object o = i.next();
				if(o instanceof JAXBElement<?>)
				{
					// Find and create embedded PAOS Request/Response
					if((((JAXBElement<?>)o).getName()).getLocalPart().equals("Request"))
					{
						// Only the local name is compared, so a Request in any namespace is
						// accepted. A value that is not a RequestType throws ClassCastException
						// here.
						RequestType request = (RequestType)(((JAXBElement<?>)o).getValue());
						ret = new SOAPHeaderPAOS11Element(request);
					}
					else if((((JAXBElement<?>)o).getName()).getLocalPart().equals("Response"))
					{
						ResponseType response = (ResponseType)(((JAXBElement<?>)o).getValue());
						ret = new SOAPHeaderPAOS11Element(response);
					}
				}
			}
		}
		return ret;
	}
}
