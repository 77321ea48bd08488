/*
 * Collects the separate outcomes of validating one certificate: signature info, time validity,
 * authorization, trust level, CRL and OCSP revocation data and a revocation-check base, each an
 * optional child element. JAXB binds the fields directly, and the accessors are plain
 * pass-throughs with no cross-field rules, so any mix of children may be present or null.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder list must name each bound field exactly once; it fixes the write order,
 * CertSignatureInfo first and RevocCheckBase last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"certSignatureInfo", "timeValidationResult", "authorizationValidationResult",
		"trustLevelInfo", "crlRevocationInfo", "ocspRevocationInfo", "revocCheckBase"})
@XmlRootElement(name = "CertificateValidationResult")
public class CertificateValidationResult implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "CertSignatureInfo")
	protected CertSignatureInfo certSignatureInfo;
	@XmlElement(name = "TimeValidationResult")
	protected TimeValidationResult timeValidationResult;
	@XmlElement(name = "AuthorizationValidationResult")
	protected AuthorizationValidationResult authorizationValidationResult;
	@XmlElement(name = "TrustLevelInfo")
	protected TrustLevelInfo trustLevelInfo;
	// The field is spelled crlRevocationInfo while its accessors keep the upper-case CRL; under
	// field access only the element name in the annotation decides the XML tag.
	@XmlElement(name = "CRLRevocationInfo")
	protected CRLRevocationInfo crlRevocationInfo;
	@XmlElement(name = "OCSPRevocationInfo")
	protected OCSPRevocationInfo ocspRevocationInfo;
	@XmlElement(name = "RevocCheckBase")
	protected RevocCheckBase revocCheckBase;

	public CertSignatureInfo getCertSignatureInfo() {
		return certSignatureInfo;
	}

	public void setCertSignatureInfo(CertSignatureInfo value) {
		this.certSignatureInfo = value;
	}

	public TimeValidationResult getTimeValidationResult() {
		return timeValidationResult;
	}

	public void setTimeValidationResult(TimeValidationResult value) {
		this.timeValidationResult = value;
	}

	public AuthorizationValidationResult getAuthorizationValidationResult() {
		return authorizationValidationResult;
	}

	public void setAuthorizationValidationResult(AuthorizationValidationResult value) {
		this.authorizationValidationResult = value;
	}

	public TrustLevelInfo getTrustLevelInfo() {
		return trustLevelInfo;
	}

	public void setTrustLevelInfo(TrustLevelInfo value) {
		this.trustLevelInfo = value;
	}

	public CRLRevocationInfo getCRLRevocationInfo() {
		return crlRevocationInfo;
	}

	public void setCRLRevocationInfo(CRLRevocationInfo value) {
		this.crlRevocationInfo = value;
	}

	public OCSPRevocationInfo getOCSPRevocationInfo() {
		return ocspRevocationInfo;
	}

	public void setOCSPRevocationInfo(OCSPRevocationInfo value) {
		this.ocspRevocationInfo = value;
	}

	public RevocCheckBase getRevocCheckBase() {
		return revocCheckBase;
	}

	public void setRevocCheckBase(RevocCheckBase value) {
		this.revocCheckBase = value;
	}

}
