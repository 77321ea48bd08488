/*
 * Binds the SignedAttrs element to a list of Attr children, possibly none. There is no setter, so
 * callers change the content through the list the getter returns.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "attr" })
@XmlRootElement(name = "SignedAttrs")
public class SignedAttrs implements Serializable {
	private static final long serialVersionUID = 5555L;

	@XmlElement(name = "Attr")
	protected List<Attr> attr;

	// Creates the list lazily so the returned reference is never null, and every change made to it
	// stays in this object.
	public List<Attr> getAttr() {
		if (attr == null) {
			attr = new ArrayList<>();
		}
		return this.attr;
	}
}
