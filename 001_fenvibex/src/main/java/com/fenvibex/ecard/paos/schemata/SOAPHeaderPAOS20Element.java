package com.fenvibex.ecard.paos.schemata;

import com.fenvibex.ecard.paos.io.PaosDocumentConverter;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.EndpointReferenceType;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.MetaDataType;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.OptionsType;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.PaosType;
import com.fenvibex.ecard.paos.schemata.soap.Header;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.w3c.dom.Document;

/**
 * Wraps a single PAOS 2.0 header. Actor, mustUnderstand and the default Liberty versions are
 * always applied on construction.
 */
public class SOAPHeaderPAOS20Element{

	private PaosType header = null;

	/**
	 * Creates a new empty PAOS 2.0 header.
	 */
	public SOAPHeaderPAOS20Element(){
		header = new PaosType();
		header.setMustUnderstand(new Boolean(true));
		header.setActor("http://schemas.xmlsoap.org/soap/actor/next");

		// Default versions supported by this Liberty implementation.
		HashSet<String> supportedLibertyVersions = new HashSet<String>();
		// setVersions only adds missing entries, so a parsed header keeps its own versions and
		// gains these two.
		supportedLibertyVersions.add("urn:liberty:2003-08");
		supportedLibertyVersions.add("urn:liberty:2006-08");
		setVersions(supportedLibertyVersions);

		return;
	}


	/**
	 * Converts an existing header object.
	 */
	public SOAPHeaderPAOS20Element(PaosType _header) {
		// The given instance is kept by reference, not copied, so changes made here are visible to
		// the caller.
		header 		= _header;
		header.setMustUnderstand(new Boolean(true));
		header.setActor("http://schemas.xmlsoap.org/soap/actor/next");

		// Default versions supported by this Liberty implementation.
		HashSet<String> supportedLibertyVersions = new HashSet<String>();
		supportedLibertyVersions.add("urn:liberty:2003-08");
		supportedLibertyVersions.add("urn:liberty:2006-08");
		setVersions(supportedLibertyVersions);

		return;
	}


	/**
	 * @return The service types and associated supported options as stored
	 *  in this PAOS header. The services are specified by their service type
	 *  uri, a set of so-called options is associated to each service type uri.
	 *  If this method returns null, the PAOS header does not contain
	 *  information about supported services.
	 */
	public HashMap<String, HashSet<String>>	getServices(){
		// Null only when the endpoint reference list is null; an empty list gives an empty map.
		HashMap<String, HashSet<String>> hm 	= null;
		List<EndpointReferenceType> e 			= header.getEndpointReference();
		if (e != null) {
			hm = new HashMap<String, HashSet<String>>();
			for (Iterator i = e.iterator(); i.hasNext(); ){
				EndpointReferenceType x = (EndpointReferenceType)i.next();
				MetaDataType md 		= x.getMetaData();
				// Each endpoint reference must carry MetaData, otherwise this throws
				// NullPointerException.
				String stype 			= md.getServiceType();
				HashSet<String> options = new HashSet<String>();
				OptionsType ot = md.getOptions();
				if (ot != null ){
					List<Object> l = ot.getOption();
					for (int j =0; j < l.size(); j++){
						// Option entries must be Strings; any other type throws
						// ClassCastException.
						options.add((String)l.get(j));
					}
				}
				// Two endpoint references with the same service type share one key, and the later
				// one's options replace the earlier ones.
				hm.put(stype,options);
			}
		}
		return hm;
	}


	/**
	 * Sets the supported PAOS Services of this PAOS header. The supported
	 * PAOS services and as well as their supported options of each service
	 * can be specified in a hash map as follows:<br>
	 * <code>HashMap(ServiceTypeUri, HashSet(SupportedOption1, SupportedOption2,..))<br></code>
	 * @param s A hash map which contains records as listed above.
	 */
	public void setServices(HashMap<String, HashSet<String>> s){

		// Entries are appended to the list returned by getEndpointReference; nothing is removed
		// first.
		List<EndpointReferenceType> eprt = header.getEndpointReference();
		if (eprt == null){
			eprt = new java.util.LinkedList<EndpointReferenceType>();
		}

		if (s != null) {
			Set<String> set = s.keySet();
			for (Iterator<String> iter = set.iterator(); iter.hasNext(); ){
				EndpointReferenceType e = new EndpointReferenceType();
				// Every endpoint gets the same fixed PAOS role address; only the service type and
				// options differ.
				e.setAddress("http://www.projectliberty.org/2006/01/role/paos");

				MetaDataType	md		= new MetaDataType();
				String 			stype 	= (String)iter.next();
				md.setServiceType(stype);

				HashSet<String> options = (HashSet<String>)s.get(stype);
				// A null option set gives MetaData without Options, while an empty set gives an
				// empty Options element.
				if (options != null){
					OptionsType ot = new OptionsType();
					List<Object> l = ot.getOption();
					if (l == null) {
						l = new LinkedList<Object>();
					}
					// HashSet iteration order is unspecified, so the option order in the XML can
					// differ between runs.
					for (Iterator<?> i = options.iterator(); i.hasNext(); ){
						String o = (String)i.next();
						l.add((Object)o);
					}
					md.setOptions(ot);
				}
				e.setMetaData(md);
				eprt.add(e);
			}
		}
		return;
	}

	/**
	 * Specifies the versions of the Liberty ECP profile that this SP supports.
	 * @param v HashSet of versions the a supported by this SP.
	 */
	public void setVersions(HashSet<String> v){

		// v must not be null. Versions already listed are skipped, so repeated calls never
		// duplicate an entry.
		List<Object>  l = header.getVersion();
		if (l == null) {
			l = new LinkedList<Object>();
		}
		for (Iterator<String> i = v.iterator(); i.hasNext(); ){
			String o = i.next();
			if (!l.contains(o)){
				l.add((Object)o);
			}
		}
		return;
	}

	/**
	 * Converts this PAOS 2.0 SOAP header to a XML string.
	 *
	 * @return String representation of the PAOS header. In case
	 * the convertion fails, null is returned.
	 */
	public String getXMLString() {
		String ret = null;
		PaosDocumentConverter serializer = new PaosDocumentConverter();
		try {
			// A JAXBException is swallowed, so a null result means marshalling failed.
			ret = serializer.marshalToString(header);
		} catch (JAXBException e) {
		}
		return ret;
	}

	/**
	 * Converts this PAOSe 2.0 SOAP header to a DOM document.
	 *
	 * @return DOM document or null in case there was a JAXB internal problem.
	 */
	public Document getDocument(){
		Document ret = null;
		PaosDocumentConverter serializer	= new PaosDocumentConverter();
		try {
			ret = serializer.marshalToDocument(header);
		} catch (JAXBException e) { }

		return ret;
	}

	/**
	 * Embeds the PAOS information into a SOAP header element.
	 * @param header_soap An exisiting SOAP header structure to which the PAOS
	 *  information has to append to.
	 * @return Returns the updated SOAP header element.
	 */
	public Header embedInSOAPHeader(Header header_soap) {

		List<Object> h = header_soap.getAny();
		if (h == null) {
			h = new java.util.LinkedList<Object>();
		}

		com.fenvibex.ecard.paos.schemata.paos_v20.header.ObjectFactory factory = new com.fenvibex.ecard.paos.schemata.paos_v20.header.ObjectFactory();
		// Always appends, so embedding twice yields two PAOS elements.
		h.add(factory.createPAOS(header));

		return header_soap;
	}



	/**
	 * Parses a PAOS 2.0 XML document and returns a PAOS header objects.
	 * @param header The PAOS header document as XML document.
	 * @return PAOS Header helper object with the parsed header.
	 */
	@SuppressWarnings("unchecked")
	public static SOAPHeaderPAOS20Element parseDocument(Document header) throws JAXBException{

		PaosDocumentConverter unmarshaller = new PaosDocumentConverter();
		// Unlike the marshal methods, JAXB errors propagate here. The result must be a JAXBElement
		// wrapping a PaosType, or the cast fails.
		PaosType headerPaos = ((JAXBElement<PaosType>)unmarshaller.unmarshalDocument(102, header)).getValue();

		return new SOAPHeaderPAOS20Element(headerPaos);
	}

	/**
	 * Parses a PAOS 2.0 header in a SOAP header.
	 * @param header The SOAP header instance to search the PAOS header from.
	 * @return PAOS Header helper object with the parsed header, or null
	 *  in case no PAOS header was found.
	 */
	@SuppressWarnings("rawtypes")
	public static SOAPHeaderPAOS20Element parseHeader(Header header){

		SOAPHeaderPAOS20Element ret = null;
		List<Object> h = header.getAny();
		if (h != null) {
    		for (Iterator i = h.iterator(); i.hasNext(); ){
    			Object e = i.next();
    			// Matched by local name only. If several PAOS elements occur, the last one wins.
    			if (e instanceof JAXBElement && ((JAXBElement)e).getName().getLocalPart().equals("PAOS")){
    				PaosType headerPaos = ((JAXBElement<PaosType>)e).getValue();
    				ret = new SOAPHeaderPAOS20Element(headerPaos);
    			}
    		}
		}
		return ret;
	}
}
