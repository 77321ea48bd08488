/*
 * Maps an empty EncrDigest element whose only content is the val attribute, held as a string.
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
@XmlRootElement(name = "EncrDigest")
public class EncrDigest implements Serializable {

	private static final long serialVersionUID = 5555L;
	/**
	 * On unmarshal the adapter normalizes tabs and line breaks in the attribute to spaces; setVal
	 * stores any value, including null.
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
