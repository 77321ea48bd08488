package com.fenvibex.ecard.paos.schemata;

import com.fenvibex.ecard.paos.binding.PaosMarshaller;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.EndpointReferenceType;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.MetaDataType;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.ObjectFactory;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.OptionsType;
import com.fenvibex.ecard.paos.schemata.paos_v20.header.PaosType;
import com.fenvibex.ecard.paos.schemata.soap.Header;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.w3c.dom.Document;

/**
 * Creates or parses a <code>&lt;PAOS/&gt;</code> PAOS v2.0 Element for the
 * use in a SOAP Header. Some methods offer further simplification of
 * usability.
 * 
 * 
 */
public class SOAPHeaderPAOS20Element
{
	/**
	 * Holds PAOS Header structure
	 * 
	 */
	private PaosType	header	= null;

	/**
	 * Creates an empty PAOS Header Element
	 * 
	 */
	public SOAPHeaderPAOS20Element()
	{
		// mustUnderstand and actor are forced here and in the other constructor, so every PAOS 2.0
		// header built by this class carries them.
		this.header = new PaosType();
		this.header.setMustUnderstand(new Boolean(true));
		this.header.setActor("http://schemas.xmlsoap.org/soap/actor/next");

		// Both supported version URNs are always added. setVersions skips entries already present,
		// so a header that already lists them gets no duplicates.
		HashSet<String> versions = new HashSet<String>();

		versions.add("urn:liberty:2003-08");
		versions.add("urn:liberty:2006-08");

		this.setVersions(versions);
	}

	/**
	 * Creates a PAOS Header Element from a
	 * <code>header</code>-structure
	 * 
	 * @param header A PAOS Header Element structure
	 * 
	 */
	public SOAPHeaderPAOS20Element(PaosType header)
	{
		// The parsed structure is kept by reference, not copied. Its mustUnderstand, actor and
		// version list are changed in place.
		this.header = header;
		this.header.setMustUnderstand(new Boolean(true));
		this.header.setActor("http://schemas.xmlsoap.org/soap/actor/next");

		HashSet<String> versions = new HashSet<String>();

		versions.add("urn:liberty:2003-08");
		versions.add("urn:liberty:2006-08");

		this.setVersions(versions);
	}

	/**
	 * Returns Endpoint availability from PAOS Header. This is another
	 * representation of offered/wanted ServiceType and supported Options.
	 * 
	 * @return HashMap&lt;String, HashSet&lt;String&gt;&gt; of Endpoints and
	 *         their options
	 * 
	 */
	public HashMap<String, HashSet<String>> getServices()
	{
		HashMap<String, HashSet<String>> ret = null;

		// Returns null only when the endpoint list is null; an empty list gives an empty map.
		List<EndpointReferenceType> value = header.getEndpointReference();

		if(value != null)
		{
			ret = new HashMap<String, HashSet<String>>();

			Iterator<EndpointReferenceType> i = value.iterator();

			while(i.hasNext())
			{
				EndpointReferenceType tmp = i.next();

				// Every endpoint must carry MetaData, otherwise getServiceType below throws
				// NullPointerException.
				MetaDataType tmpMetaData = tmp.getMetaData();

				String tmpService = tmpMetaData.getServiceType();

				HashSet<String> tmpOptions = new HashSet<String>();

				OptionsType tmpMetaOptions = tmpMetaData.getOptions();

				// An endpoint without Options maps to an empty set, not to null.
				if(tmpMetaOptions != null)
				{
					List<String> metaOptions = tmpMetaOptions.getOption();

					for(int j = 0; j < metaOptions.size(); j++)
					{
						tmpOptions.add(metaOptions.get(j));
					}

				}

				// Keyed by service type. Two endpoints with the same service type keep only the
				// options of the later one.
				ret.put(tmpService, tmpOptions);

			}

		}

		return ret;
	}

	/**
	 * Set value for the available/offered services field in PAOS Header.
	 * Those may be the offered services on the server side or the wanted
	 * services (including their options) on the client side.
	 * 
	 * @param services HashMap&lt;String, HashSet&lt;String&gt;&gt; of
	 *        wanted/offered services and their options
	 * 
	 */
	public void setServices(HashMap<String, HashSet<String>> services)
	{
		List<EndpointReferenceType> endpointListArray = header.getEndpointReference();

		if(endpointListArray == null)
		{
			endpointListArray = new LinkedList<EndpointReferenceType>();
		}

		// A null map adds nothing. Entries are appended to the existing list, so calling this
		// twice with the same map lists each service twice.
		if(services != null)
		{
			Iterator<String> i = services.keySet().iterator();

			while(i.hasNext())
			{
				EndpointReferenceType endpointRefType = new EndpointReferenceType();

				// Every endpoint gets the same fixed PAOS role address; only the service type and
				// options differ.
				endpointRefType.setAddress("http://www.projectliberty.org/2006/01/role/paos");

				MetaDataType metaDataType = new MetaDataType();

				String tmpService = i.next();

				metaDataType.setServiceType(tmpService);

				HashSet<String> options = services.get(tmpService);

				// A null option set leaves Options out entirely, which getServices reads back as
				// an empty set.
				if(options != null)
				{

					OptionsType optionsType = new OptionsType();

					List<String> optionsArray = optionsType.getOption();
					if(optionsArray == null)
					{
						optionsArray = new LinkedList<String>();
					}

					Iterator<String> j = options.iterator();

					while(j.hasNext())
					{
						optionsArray.add(j.next());
					}

					metaDataType.setOptions(optionsType);
				}

				endpointRefType.setMetaData(metaDataType);

				endpointListArray.add(endpointRefType);

			}
		}
	}

	/**
	 * Set value for software version field in PAOS Header
	 * 
	 * @param versions HashSet&lt;String&gt; of supported PAOS versions
	 * 
	 */
	public void setVersions(HashSet<String> versions)
	{
		List<String> versionList = header.getVersion();
		if(versionList == null)
		{
			versionList = new LinkedList<String>();
		}

		// versions must not be null. New entries are appended in the set's iteration order, which
		// is not defined for a HashSet.
		Iterator<String> i = versions.iterator();

		while(i.hasNext())
		{
			String temp = i.next();

			if(!versionList.contains(temp))
			{
				versionList.add(temp);
			}
		}

	}

	/**
	 * Returns Header as <code>String</code>
	 * 
	 * @return String representation of the header
	 * 
	 */
	public String getXMLString()
	{
		String ret = null;
		PaosMarshaller marshaller = new PaosMarshaller();

		try
		{
			// A JAXBException yields null rather than propagating.
			ret = marshaller.marshalToString(this.header);
		}
		catch(JAXBException e)
		{}

		return ret;
	}

	/**
	 * Returns Header as w3c Document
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
			ret = marshaller.marshalToDocument(this.header);
		}
		catch(JAXBException e)
		{
			Logger.getLogger(SOAPHeaderPAOS20Element.class.getName()).log(Level.WARNING, "Could not marshal PAOS header to document", e);
		}

		return ret;
	}

	/**
	 * Embeds PAOS Header into a SOAP Header
	 * 
	 * @param header A SOAP Header that will hold the PAOS Header Element
	 * 
	 * @return The resulting SOAP Header
	 * 
	 */
	public Header embedInSOAPHeader(Header header)
	{
		List<Object> list = header.getAny();

		// Check if SOAPHeader has already something in it
		if(list == null)
		{
			list = new LinkedList<Object>();
		}

		ObjectFactory objFactory = new ObjectFactory();

		// Wrapped as the PAOS element of the header schema. parseHeader matches on the local name
		// "PAOS".
		list.add(objFactory.createPAOS(this.header));

		return header;
	}

	/**
	 * Creates a PAOS-Header from a w3c Document
	 * 
	 * @param document w3c Document representation of a PAOS Header
	 * 
	 * @return A SOAPHeaderPAOS20Element representation of the PAOS Header
	 * 
	 * @throws JAXBException
	 *         In case of problems with JAXB occur
	 * 
	 */
	public static SOAPHeaderPAOS20Element parseDocument(Document document)
	        throws JAXBException
	{
		JAXBElement<?> element = null;
		PaosType head = null;

		PaosMarshaller marshaller = new PaosMarshaller();

		// The unmarshalled value must be a PaosType, otherwise the cast below throws
		// ClassCastException. The constructor then forces mustUnderstand, actor and both versions
		// onto it.
		element = (JAXBElement<?>)marshaller.unmarshal3(102, document);

		head = (PaosType)element.getValue();

		return new SOAPHeaderPAOS20Element(head);
	}

	/**
	 * Parses SOAP Header Element and returns a SOAPHeaderPAOS20Element from
	 * it
	 * 
	 * @param header A SOAP Header that holds the corresponding PAOS Header
	 *        element
	 * 
	 * @return A SOAPHeaderPAOS20Element representing the PAOS Header, or
	 *         <code>null</code> if no embedded PAOS message is found
	 * 
	 */
	public static SOAPHeaderPAOS20Element parseHeader(Header header)
	{
		SOAPHeaderPAOS20Element result = null;

		List<Object> v = header.getAny();

		if(v != null)
		{
			// Iterate over Elements in SOAP Header
			Iterator<Object> i = v.iterator();
			while(i.hasNext())
			{
				Object o = i.next();

				// Only the local name is compared and the loop runs to the end, so the last PAOS
				// element found wins.
				if((o instanceof JAXBElement<?>)
				        && (((JAXBElement<?>)o).getName()).getLocalPart().equals("PAOS"))
				{
					// Find and create embedded PAOS Header
					PaosType head = (PaosType)(((JAXBElement<?>)o).getValue());

					result = new SOAPHeaderPAOS20Element(head);
				}
			}
		}

		return result;
	}
}
