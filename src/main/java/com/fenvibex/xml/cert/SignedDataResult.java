package com.fenvibex.xml.cert;

import java.util.Vector;

/**
 * The SignedData of a time-stamp token as TimeStampRespParser reads it: version, content type and
 * content, digest algorithms, signer infos and the certificates it carries.
 */
public class SignedDataResult {

	private String version = null;
	private String contentOid = null;
	private String content = null;
	private Vector digestAlgorithms = null;
	private Vector signerInfos = null;
	private Vector<CertificateInfo2> certificates = null;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setContentOid(String contentOid) {
		this.contentOid = contentOid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDigestAlgorithms(Vector digestAlgorithms) {
		this.digestAlgorithms = digestAlgorithms;
	}

	public void setSignerInfos(Vector signerInfos) {
		this.signerInfos = signerInfos;
	}

	public void setCertificates(Vector certificates) {
		this.certificates = certificates;
	}

	public Vector<CertificateInfo2> getCertificateList() {
		return certificates;
	}

	/**
	 * The certificates that the token carries for its signer (the TSA certificate first).
	 */
	public Vector<CertificateInfo2> getSignerCertificates() {
		return certificates;
	}
}
