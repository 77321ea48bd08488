package com.fenvibex.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of a byte block, or of data fed in parts with update and finished with digest().
 */
public class Sha256Digest {

	private final MessageDigest md;

	public Sha256Digest() {
		try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			// every Java platform has SHA-256
			throw new IllegalStateException(e);
		}
	}

	public void update(byte[] data, int offset, int length) {
		md.update(data, offset, length);
	}

	/** Finishes the data fed so far and starts anew. */
	public byte[] digest() {
		return md.digest();
	}

	public byte[] getDigest() {
		return md.digest();
	}

	/** The digest of the data fed so far followed by data; starts anew. */
	public byte[] digest(byte[] data) {
		return md.digest(data);
	}

	public byte[] computeDigest(byte[] data) {
		return md.digest(data);
	}
}
