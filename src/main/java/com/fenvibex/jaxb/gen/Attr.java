/*
 * Pairs one AttrOID with its AttrValue, and marshalling writes AttrOID first as propOrder
 * requires. Neither child is marked required, so each reads back as null when absent, and the
 * setters let code build the pair before marshalling.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "attrOID", "attrValue" })
@XmlRootElement(name = "Attr")
public class Attr implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "AttrOID")
	protected AttrOID attrOID;

	@XmlElement(name = "AttrValue")
	protected AttrValue attrValue;

	public AttrOID getAttrOID() {
		return attrOID;
	}

	public void setAttrOID(AttrOID attrOID) {
		this.attrOID = attrOID;
	}

	public AttrValue getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(AttrValue attrValue) {
		this.attrValue = attrValue;
	}

}
