/*
 * Holds one name and value pair while the XML handler reads a property element.
 */
package com.fenvibex.gui.jni.data.starter;

class StarterProperty
{

	protected String		name;
	protected String		value;
	final StarterXmlHandler owner;
	
	public StarterProperty(StarterXmlHandler aOwner)
	{
		owner = aOwner;
		name = null;
		value = null;
	}

}
