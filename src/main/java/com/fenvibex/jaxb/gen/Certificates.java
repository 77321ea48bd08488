/*
 * Maps a Certificates element with an optional Filename followed by repeated Certificate,
 * CertMgrData and AttrData children, each group kept in its own list. Per propOrder all
 * Certificate elements are written before all CertMgrData, then all AttrData. The class keeps no
 * link between positions in different lists.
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
@XmlType(name = "", propOrder = {"filename", "certificate", "certMgrData", "attrData"})
@XmlRootElement(name = "Certificates")
public class Certificates implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "Filename")
	protected Filename filename;
	@XmlElement(name = "Certificate")
	protected List<Certificate> certificate;
	@XmlElement(name = "CertMgrData")
	protected List<CertMgrData> certMgrData;
	@XmlElement(name = "AttrData")
	protected List<AttrData> attrData;

	public Filename getFilename() {
		return filename;
	}

	public void setFilename(Filename value) {
		this.filename = value;
	}

	// Creates the list on first call so it never returns null; with no setter, callers add or
	// remove entries on this live list.
	public List<Certificate> getCertificate() {
		if (certificate == null) {
			certificate = new ArrayList<Certificate>();
		}
		return this.certificate;
	}

	public List<CertMgrData> getCertMgrData() {
		if (certMgrData == null) {
			certMgrData = new ArrayList<CertMgrData>();
		}
		return this.certMgrData;
	}

	public List<AttrData> getAttrData() {
		if (attrData == null) {
			attrData = new ArrayList<AttrData>();
		}
		return this.attrData;
	}

}
