package com.fenvibex.ecard.paos.schemata.soap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the SOAP 1.1 Body: its content elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Body", propOrder = { "any" })
public class Body
{
	@XmlAnyElement(lax = true)
	protected List<Object>	any;

	/**
	 * The live list of child elements: known ones as JAXBElement, others as DOM Element.
	 */
	public List<Object> getAny()
	{
		if(any == null)
		{
			any = new ArrayList<Object>();
		}
		return this.any;
	}
}
