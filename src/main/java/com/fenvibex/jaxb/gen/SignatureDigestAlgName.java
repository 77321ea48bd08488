/*
 * Binds the SignatureDigestAlgName element to a single required val attribute string, normalized
 * on unmarshal.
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
@XmlRootElement(name = "SignatureDigestAlgName")
public class SignatureDigestAlgName implements Serializable {
	private static final long serialVersionUID = 5555L;

	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String val;

	public String getVal() {
		return val;
	}

	/**
	 * Stores the value as given; a null here drops the attribute on marshal even though it is
	 * declared required, because JAXB does not enforce that flag.
	 */
	public void setVal(String val) {
		this.val = val;
	}

}
