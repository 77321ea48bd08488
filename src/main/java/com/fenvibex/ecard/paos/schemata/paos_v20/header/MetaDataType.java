/*
 * Binds an endpoint's MetaData, writing a required ServiceType string before an optional Options
 * element.
 */
package com.fenvibex.ecard.paos.schemata.paos_v20.header;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the meta data of a PAOS 2.0 endpoint: the service type and its options.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetaDataType", propOrder = { "serviceType", "options" })
public class MetaDataType
{
	// A plain string that is not checked against any set of known service types.
	@XmlElement(name = "ServiceType", required = true)
	protected String		serviceType;
	// May be null, so create an OptionsType and set it here before adding options through its live
	// getOption list.
	@XmlElement(name = "Options")
	protected OptionsType	options;

	public String getServiceType()
	{
		return serviceType;
	}

	public void setServiceType(String value)
	{
		this.serviceType = value;
	}

	public OptionsType getOptions()
	{
		return options;
	}

	public void setOptions(OptionsType value)
	{
		this.options = value;
	}
}
