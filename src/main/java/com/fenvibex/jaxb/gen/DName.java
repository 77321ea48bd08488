/*
 * Maps a DName element as an ordered list of OID children, one entry per child in document order.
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
@XmlType(name = "", propOrder = {"oid"})
@XmlRootElement(name = "DName")
public class DName implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "OID", required = true)
	protected List<OID> oid;

	// Lazily creates the list so it is never null; with no setter, all changes go through this
	// live list.
	public List<OID> getOID() {
		if (oid == null) {
			oid = new ArrayList<OID>();
		}
		return this.oid;
	}

}
