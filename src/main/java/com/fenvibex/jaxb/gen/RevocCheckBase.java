/*
 * Binds the RevocCheckBase element to two optional children, CRLInfos then OCSPInfos, written in
 * the order propOrder fixes. JAXB uses the fields directly, so the accessors serve Java callers
 * only, and a null field means that child is absent from the XML.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "crlInfos", "ocspInfos" })
@XmlRootElement(name = "RevocCheckBase")
public class RevocCheckBase implements Serializable {
	// The same value is used by the other generated classes here; changing it stops earlier
	// Java-serialized instances from deserializing.
	private static final long serialVersionUID = 5555L;

	@XmlElement(name = "CRLInfos")
	protected CRLInfos crlInfos;
	@XmlElement(name = "OCSPInfos")
	protected OCSPInfos ocspInfos;

	public CRLInfos getCRLInfos() {
		return crlInfos;
	}

	public void setCRLInfos(CRLInfos crlInfos) {
		this.crlInfos = crlInfos;
	}

	public OCSPInfos getOCSPInfos() {
		return ocspInfos;
	}

	public void setOCSPInfos(OCSPInfos ocspInfos) {
		this.ocspInfos = ocspInfos;
	}

}
