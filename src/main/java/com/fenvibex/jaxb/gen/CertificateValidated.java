/*
 * Maps an empty CertificateValidated element that carries one val attribute, stored as a string
 * and not interpreted here.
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
@XmlRootElement(name = "CertificateValidated")
public class CertificateValidated implements Serializable {

	private static final long serialVersionUID = 5555L;
	/**
	 * Whitespace control characters in the attribute are normalized to spaces on unmarshal; the
	 * required flag affects only the mapping, not setVal, which accepts any value.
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
