package com.fenvibex.crypto.tsp;

/**
 * Formats of an evidence record.
 */
public enum EvidenceFormat
{
	/**
	 * The two encodings an evidence record can come in.
	 */
	ASN1, XMLERS
}
