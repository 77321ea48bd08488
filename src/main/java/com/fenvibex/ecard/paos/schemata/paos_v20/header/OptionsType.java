package com.fenvibex.ecard.paos.schemata.paos_v20.header;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the options of a PAOS 2.0 service; the list is live.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OptionsType", propOrder = { "option" })
public class OptionsType
{
	@XmlElement(name = "Option")
	protected List<String>	option;

	public List<String> getOption()
	{
		if(option == null)
		{
			option = new ArrayList<String>();
		}
		return this.option;
	}
}
