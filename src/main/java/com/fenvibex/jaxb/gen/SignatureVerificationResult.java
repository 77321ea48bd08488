/*
 * Groups three optional children, SignatureInfo, SignerInfos and ConcentrateSummary, marshalled in
 * that order. Each part is its own bound class held by reference, and JAXB fills the fields
 * directly, leaving any part the input lacks null.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must name every bound field exactly; renaming a field without updating this list makes
 * JAXB fail when it builds its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "signatureInfo", "signerInfos", "concentrateSummary" })
@XmlRootElement(name = "SignatureVerificationResult")
public class SignatureVerificationResult implements Serializable {
	private static final long serialVersionUID = 5555L;

	@XmlElement(name = "SignatureInfo")
	protected SignatureInfo signatureInfo;
	@XmlElement(name = "SignerInfos")
	protected SignerInfos signerInfos;
	@XmlElement(name = "ConcentrateSummary")
	protected ConcentrateSummary concentrateSummary;

	public SignatureInfo getSignatureInfo() {
		return signatureInfo;
	}

	public void setSignatureInfo(SignatureInfo signatureInfo) {
		this.signatureInfo = signatureInfo;
	}

	public SignerInfos getSignerInfos() {
		return signerInfos;
	}

	public void setSignerInfos(SignerInfos signerInfos) {
		this.signerInfos = signerInfos;
	}

	// Like the other getters here, this returns null rather than an empty object when the child
	// was absent.
	public ConcentrateSummary getConcentrateSummary() {
		return concentrateSummary;
	}

	public void setConcentrateSummary(ConcentrateSummary concentrateSummary) {
		this.concentrateSummary = concentrateSummary;
	}
}
