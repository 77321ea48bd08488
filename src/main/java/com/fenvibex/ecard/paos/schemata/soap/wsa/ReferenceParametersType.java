package com.fenvibex.ecard.paos.schemata.soap.wsa;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the reference parameters of a WS-Addressing endpoint.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceParametersType", propOrder = { "any" })
public class ReferenceParametersType
{
	@XmlAnyElement(lax = true)
	protected List<Object>	any;
}
