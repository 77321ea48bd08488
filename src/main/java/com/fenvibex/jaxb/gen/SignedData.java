/*
 * Binds SignedData to six children in a fixed order: Version, DigestAlgs, ContentInfo,
 * Certificates, optional CRLs and SignerInfos. Each is a separate bound class held by reference;
 * the accessors only read or replace fields, and JAXB itself bypasses them through field access.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "version", "digestAlgs", "contentInfo", "certificates", "crLs", "signerInfos" })
@XmlRootElement(name = "SignedData")
public class SignedData implements Serializable {
	private static final long serialVersionUID = 5555L;

	@XmlElement(name = "Version", required = true)
	protected Version version;
	@XmlElement(name = "DigestAlgs", required = true)
	protected DigestAlgs digestAlgs;
	@XmlElement(name = "ContentInfo", required = true)
	protected ContentInfo contentInfo;
	@XmlElement(name = "Certificates", required = true)
	protected Certificates certificates;
	// Only CRLs lacks the required flag, so a generated schema marks it optional; the others are
	// required there, but unmarshalling without validation still leaves any missing one null.
	@XmlElement(name = "CRLs")
	protected CRLs crLs;
	@XmlElement(name = "SignerInfos", required = true)
	protected SignerInfos signerInfos;

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public DigestAlgs getDigestAlgs() {
		return digestAlgs;
	}

	public void setDigestAlgs(DigestAlgs digestAlgs) {
		this.digestAlgs = digestAlgs;
	}

	public ContentInfo getContentInfo() {
		return contentInfo;
	}

	public void setContentInfo(ContentInfo contentInfo) {
		this.contentInfo = contentInfo;
	}

	public Certificates getCertificates() {
		return certificates;
	}

	public void setCertificates(Certificates certificates) {
		this.certificates = certificates;
	}

	// The accessor is named getCRLs while the field is crLs; with FIELD access the difference has
	// no effect on binding.
	public CRLs getCRLs() {
		return crLs;
	}

	public void setCRLs(CRLs crLs) {
		this.crLs = crLs;
	}

	public SignerInfos getSignerInfos() {
		return signerInfos;
	}

	public void setSignerInfos(SignerInfos signerInfos) {
		this.signerInfos = signerInfos;
	}
}
