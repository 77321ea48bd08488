package com.fenvibex.xml.cert;

import java.util.TreeMap;
import java.util.Vector;

/**
 * One signer info of a time-stamp token's signed data: its index, version, the issuer and serial
 * number of the signer's certificate, the digest and signature algorithms, the encrypted digest
 * and the signed attributes.
 */
public class SignerInfoResult {

	private String index = null;
	private String version = null;
	private String serialNumber = null;
	private String serialNumberHex = null;
	private TreeMap issuer = null;
	private String digestAlgorithm = null;
	private Vector signedAttributes = null;
	private String digestEncryptionAlgorithm = null;
	private String encryptedDigest = null;

	public void setIndex(String index) {
		this.index = index;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setSerialNumberHex(String serialNumberHex) {
		this.serialNumberHex = serialNumberHex;
	}

	public void setIssuer(TreeMap issuer) {
		this.issuer = issuer;
	}

	public void setDigestAlgorithm(String digestAlgorithm) {
		this.digestAlgorithm = digestAlgorithm;
	}

	public void setSignedAttributes(Vector signedAttributes) {
		this.signedAttributes = signedAttributes;
	}

	public void setDigestEncryptionAlgorithm(String digestEncryptionAlgorithm) {
		this.digestEncryptionAlgorithm = digestEncryptionAlgorithm;
	}

	public void setEncryptedDigest(String encryptedDigest) {
		this.encryptedDigest = encryptedDigest;
	}
}
