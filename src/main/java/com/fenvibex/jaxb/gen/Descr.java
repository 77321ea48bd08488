/*
 * Maps a Descr element holding an OID child followed by a GName child, in that order when written.
 * Both are marked required in the mapping, though the setters accept null.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"oid", "gName"})
@XmlRootElement(name = "Descr")
public class Descr implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "OID", required = true)
	protected OID oid;
	@XmlElement(name = "GName", required = true)
	protected GName gName;

	public OID getOID() {
		return oid;
	}

	public void setOID(OID value) {
		this.oid = value;
	}

	public GName getGName() {
		return gName;
	}

	public void setGName(GName value) {
		this.gName = value;
	}

}
