package com.fenvibex.ecard.paos.schemata.paos_v20.header;

import com.fenvibex.ecard.paos.schemata.paos_v20.header.runtime.ZeroOneBooleanAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Java class for the PAOS 2.0 header element: the supported versions and the endpoints with the
 * offered or wanted services, plus the SOAP 1.1 attributes mustUnderstand and actor. The lists
 * are live: what a caller adds to them is marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaosType", propOrder = { "version", "endpointReference" })
public class PaosType
{
	@XmlElement(name = "Version", required = true)
	protected List<String>					version;
	@XmlElement(name = "EndpointReference", required = true)
	protected List<EndpointReferenceType>	endpointReference;
	@XmlAttribute(name = "mustUnderstand", namespace = "http://schemas.xmlsoap.org/soap/envelope/")
	@XmlJavaTypeAdapter(ZeroOneBooleanAdapter.class)
	protected Boolean						mustUnderstand;
	@XmlAttribute(name = "actor", namespace = "http://schemas.xmlsoap.org/soap/envelope/")
	protected String						actor;

	public List<String> getVersion()
	{
		if(version == null)
		{
			version = new ArrayList<String>();
		}
		return this.version;
	}

	public List<EndpointReferenceType> getEndpointReference()
	{
		if(endpointReference == null)
		{
			endpointReference = new ArrayList<EndpointReferenceType>();
		}
		return this.endpointReference;
	}

	public void setMustUnderstand(Boolean value)
	{
		this.mustUnderstand = value;
	}

	public void setActor(String value)
	{
		this.actor = value;
	}
}
