package com.fenvibex.ecard.paos.schemata.paos_v11.runtime;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds the SOAP 1.1 boolean attributes (mustUnderstand), which carry "0" or "1". Reading also
 * accepts "true" and "false"; writing gives "1" or "0".
 */
public class ZeroOneBooleanAdapter extends XmlAdapter<String, Boolean>
{
	public Boolean unmarshal(String value)
	{
		if(value == null)
		{
			return null;
		}
		String v = value.trim();
		return Boolean.valueOf(v.equals("1") || v.equalsIgnoreCase("true"));
	}

	public String marshal(Boolean value)
	{
		if(value == null)
		{
			return null;
		}
		return value.booleanValue() ? "1" : "0";
	}
}
