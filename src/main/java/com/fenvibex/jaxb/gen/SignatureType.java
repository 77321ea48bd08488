/*
 * Maps SignatureType to an element carrying an optional val attribute plus text content, both held
 * as strings.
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
@XmlType(name = "", propOrder = { "value" })
@XmlRootElement(name = "SignatureType")
public class SignatureType implements Serializable {
	private static final long serialVersionUID = 5555L;

	@XmlAttribute
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String val;
	// Binds the element's text, so <SignatureType val="a">b</SignatureType> gives val "a" and
	// value "b"; only val passes through the adapter, so line breaks in the text survive.
	@XmlValue
	protected String value;

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	// The lowercase accessor names do not affect binding, because FIELD access makes JAXB use the
	// value field itself.
	public String getvalue() {
		return this.value;
	}

	public void setvalue(String value) {
		this.value = value;
	}
}
