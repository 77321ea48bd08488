/*
 * Binds one EndpointReference inside PaosType: an Address string followed by its MetaDataType.
 * Both are qualified in the PAOS 2006-08 namespace through the package's elementFormDefault.
 */
package com.fenvibex.ecard.paos.schemata.paos_v20.header;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for an endpoint of the PAOS 2.0 header: its address and its meta data.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EndpointReferenceType", propOrder = { "address", "metaData" })
public class EndpointReferenceType
{
	// No getter, so this class lets the address be set but not read.
	@XmlElement(name = "Address", required = true)
	protected String		address;
	// Required by the mapping, but not enforced in this class, so an endpoint without meta data
	// simply omits the element.
	@XmlElement(name = "MetaData", required = true)
	protected MetaDataType	metaData;

	public void setAddress(String value)
	{
		this.address = value;
	}

	public MetaDataType getMetaData()
	{
		return metaData;
	}

	public void setMetaData(MetaDataType value)
	{
		this.metaData = value;
	}
}
