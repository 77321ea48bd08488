/*
 * Holds one CertificateInfo element that groups a certificate with its CertMgrData, AttrData and
 * validation result, each an optional child element. JAXB reads and writes the fields directly, so
 * the getters and setters serve only Java callers and add no checks.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access plus propOrder fixes the written child order as Certificate, CertMgrData, AttrData,
 * CertificateValidationResult; any child left null is left out of the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"certificate", "certMgrData", "attrData", "certificateValidationResult"})
@XmlRootElement(name = "CertificateInfo")
public class CertificateInfo implements Serializable {

	// Changing this value stops previously serialized instances from deserializing into this
	// class.
	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "Certificate")
	protected Certificate certificate;
	@XmlElement(name = "CertMgrData")
	protected CertMgrData certMgrData;
	@XmlElement(name = "AttrData")
	protected AttrData attrData;
	@XmlElement(name = "CertificateValidationResult")
	protected CertificateValidationResult certificateValidationResult;

	public Certificate getCertificate() {
		return certificate;
	}

	public void setCertificate(Certificate value) {
		this.certificate = value;
	}

	public CertMgrData getCertMgrData() {
		return certMgrData;
	}

	public void setCertMgrData(CertMgrData value) {
		this.certMgrData = value;
	}

	public AttrData getAttrData() {
		return attrData;
	}

	public void setAttrData(AttrData value) {
		this.attrData = value;
	}

	public CertificateValidationResult getCertificateValidationResult() {
		return certificateValidationResult;
	}

	public void setCertificateValidationResult(CertificateValidationResult value) {
		this.certificateValidationResult = value;
	}

}
