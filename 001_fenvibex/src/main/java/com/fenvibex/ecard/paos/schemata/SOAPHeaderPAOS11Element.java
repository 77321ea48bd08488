package com.fenvibex.ecard.paos.schemata;

import com.fenvibex.ecard.paos.io.PaosDocumentConverter;
import com.fenvibex.ecard.paos.schemata.paos_v11.RequestType;
import com.fenvibex.ecard.paos.schemata.paos_v11.ResponseType;
import com.fenvibex.ecard.paos.schemata.soap.Header;

import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.w3c.dom.Document;

/**
 * Wraps either a PAOS 1.1 request or a PAOS 1.1 response header. The type decides which of
 * header_req or header_rsp is set; the other one stays null.
 */
public class SOAPHeaderPAOS11Element{

	public static final int PAOS_REQUEST 	= 0;
	public static final int PAOS_RESPONSE 	= 1;

	/**
	 * A constructor type other than the two constants leaves both headers null. Every accessor
	 * then falls through to its null or false result.
	 */
	private int 			type 			= -1;
	private RequestType 	header_req 		= null;
	private ResponseType 	header_rsp 		= null;


	/**
	 * Creates a new empty request or response object.
	 */
	public SOAPHeaderPAOS11Element(int _type){
		type = _type;

		if (type == PAOS_REQUEST){
			header_req = new RequestType();
			// Every header built or parsed here gets the next actor and mustUnderstand set to
			// true.
			header_req.setActor("http://schemas.xmlsoap.org/soap/actor/next");
			header_req.setMustUnderstand(new Boolean(true));
		}
		else
		if (type == PAOS_RESPONSE){
			header_rsp = new ResponseType();
			header_rsp.setActor("http://schemas.xmlsoap.org/soap/actor/next");
			header_rsp.setMustUnderstand(new Boolean(true));
		}
		return;
	}


	/**
	 * Converts an existing request object.
	 */
	private SOAPHeaderPAOS11Element(RequestType header) {
		type = PAOS_REQUEST;
		header_req = header;
		// Overwrites whatever actor and mustUnderstand the parsed header carried. The caller's
		// instance is used directly, so the caller sees the change.
		header_req.setActor("http://schemas.xmlsoap.org/soap/actor/next");
		header_req.setMustUnderstand(new Boolean(true));
		return;
	}


	/**
	 * Converts an existing response object.
	 */
	private SOAPHeaderPAOS11Element(ResponseType header) {
		type = PAOS_RESPONSE;
		header_rsp = header;
		header_rsp.setActor("http://schemas.xmlsoap.org/soap/actor/next");
		header_rsp.setMustUnderstand(new Boolean(true));
		return;
	}

	public String getID() {
		String id = null;

		if (type == PAOS_REQUEST){
			id = header_req.getMessageID();
		}
		else if (type == PAOS_RESPONSE){
			// For a response the ID is the referenced message ID, so getID and setID touch a
			// different field for each type.
			id = header_rsp.getRefToMessageID();
		}

		return id;
	}

	public boolean setID(String _id) {
		boolean ret = true;

		if (type == PAOS_REQUEST){
			header_req.setMessageID(_id);
		}
		else if (type == PAOS_RESPONSE){
			header_rsp.setRefToMessageID(_id);
		}
		else{
			ret = false;
		}
		return ret;
	}


	/**
	 * Only applies to requests. For a response or an unknown type it changes nothing and returns
	 * false.
	 */
	public boolean setRequestParameters(String service, String responseConsumerURL){

		boolean ret = false;
		if (type == PAOS_REQUEST){
			header_req.setService(service);
			header_req.setResponseConsumerURL(responseConsumerURL);
			ret = true;
		}
		return ret;
	}

	/**
	 * Returns the type of the caught PAOS message.
	 */
	public int getMessageType() {
		return type;
	}

	/**
	 * Converts this PAOS 1.1 SOAP header to a XML string.
	 *
	 * @return String representation of the PAOS request or response. In case
	 * the convertion fails, null is returned.
	 */
	public String getXMLString() {
		String ret = null;
		PaosDocumentConverter serializer	= new PaosDocumentConverter();

		try {
			// A JAXBException is swallowed, so null means either an unknown type or a failed
			// marshal.
			if (type == PAOS_REQUEST){
				ret = serializer.marshalToString(header_req);
			}
			else if (type == PAOS_RESPONSE){
				ret = serializer.marshalToString(header_rsp);
			}
		} catch (JAXBException e) { }

		return ret;
	}

	/**
	 * Converts this PAOS 1.1 SOAP header to a DOM document.
	 *
	 * @return DOM document or null in case there was a JAXB internal problem.
	 */
	public Document getDocument(){
		Document ret = null;
		PaosDocumentConverter serializer	= new PaosDocumentConverter();

		try {
			if (type == PAOS_REQUEST){
				ret = serializer.marshalToDocument(header_req);
			}
			else if (type == PAOS_RESPONSE){
				ret = serializer.marshalToDocument(header_rsp);
			}
		} catch (JAXBException e) { }

		return ret;
	}

	/**
	 * Embeds the PAOS information into a SOAP header element.
	 * @param header An exisiting SOAP header structure to which the PAOS
	 *  information has to append to.
	 * @return Returns the updated SOAP header element.
	 */
	public Header embedInSOAPHeader(Header header) {

		// The header passed in is the same object that is returned.
		List<Object> h = header.getAny();
		if (h == null) {
			h = new java.util.LinkedList<Object>();
		}

		com.fenvibex.ecard.paos.schemata.paos_v11.ObjectFactory factory = new com.fenvibex.ecard.paos.schemata.paos_v11.ObjectFactory();
		if (type == PAOS_REQUEST){
			h.add(factory.createRequest(header_req));
		}
		else if (type == PAOS_RESPONSE){
			h.add(factory.createResponse(header_rsp));
		}

		return header;
	}

	/**
	 * Parses a PAOS 1.1 header in a SOAP header.
	 * @param header The SOAP header instance to search the PAOS header from.
	 * @return PAOS Request helper object with the parsed header, a response
	 * helper object containing the parsed header or null in case no PAOS header was found.
	 */
	public static SOAPHeaderPAOS11Element parseHeader(Header header){

		// Elements are matched by local name only. If several Request or Response elements occur,
		// the last one wins.
		SOAPHeaderPAOS11Element ret = null;
		List<Object> h = header.getAny();
		if (h != null) {
    		for (Iterator<Object> i = h.iterator(); i.hasNext(); ){
    			Object e = i.next();
    			if (e instanceof JAXBElement) {
    				if (((JAXBElement<?>)e).getName().getLocalPart().equals("Request")){
    					RequestType headerPaos_req = ((JAXBElement<RequestType>)e).getValue();
    					ret = new SOAPHeaderPAOS11Element(headerPaos_req);
    				}
    				else
        			if (((JAXBElement<?>)e).getName().getLocalPart().equals("Response")){
    					ResponseType headerPaos_rsp = ((JAXBElement<ResponseType>)e).getValue();
    					ret = new SOAPHeaderPAOS11Element(headerPaos_rsp);
    				}
    			}
    		}
		}
		return ret;
	}
}
