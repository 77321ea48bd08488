/*
 * Maps a DigestAlgs element holding exactly one OID field, not a list, so only a single OID child
 * is bound.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"oid"})
@XmlRootElement(name = "DigestAlgs")
public class DigestAlgs implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "OID", required = true)
	protected OID oid;

	public OID getOID() {
		return oid;
	}

	public void setOID(OID value) {
		this.oid = value;
	}

}
