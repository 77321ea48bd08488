/*
 * Maps an empty DigestEncrAlg element with one val attribute, stored as an unparsed string.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "DigestEncrAlg")
public class DigestEncrAlg implements Serializable {

	private static final long serialVersionUID = 5555L;
	/**
	 * Tabs, carriage returns and line feeds in the attribute are turned into spaces when read;
	 * setVal copies its argument unchecked.
	 */
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String val;

	public String getVal() {
		return val;
	}

	public void setVal(String value) {
		this.val = value;
	}

}
