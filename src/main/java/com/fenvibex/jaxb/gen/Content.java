/*
 * Maps a Content element whose text body goes to value and whose optional val attribute goes to
 * val.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"value"})
@XmlRootElement(name = "Content")
public class Content implements Serializable {

	private static final long serialVersionUID = 5555L;
	// The attribute is not required here, so val stays null when it is absent; tabs and line
	// breaks in it become spaces on unmarshal.
	@XmlAttribute
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String val;
	@XmlValue
	protected String value;

	public String getVal() {
		return val;
	}

	public void setVal(String value) {
		this.val = value;
	}

	// JAXB binds the value field directly, so these accessor names play no part in the XML
	// mapping.
	public String getvalue() {
		return value;
	}

	public void setvalue(String value) {
		this.value = value;
	}

}
