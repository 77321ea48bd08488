/*
 * Wraps hash verification for evidence records. For the ASN1 format the constructor builds an
 * EvidenceRecordVerifier and passes collectHashes through; every other format fails with a
 * HashException carrying the not-supported code. getOids, getAttribute and verify then forward to
 * that verifier with no added logic.
 */
package com.fenvibex.asn12;

import com.fenvibex.crypto.tsp.AlgorithmName;
import com.fenvibex.crypto.tsp.ErrorCode;
import com.fenvibex.crypto.tsp.ErrorMessages;
import com.fenvibex.crypto.tsp.EvidenceFormat;
import com.fenvibex.errors.DataException;
import com.fenvibex.errors.HashException;
import com.fenvibex.services.HashVerifier;

import java.util.List;

/**
 * Facade to verification operations for evidence records.
 */
public final class Asn1Validator implements HashVerifier {

	/**
	 * Assigned only for ASN1; any other format is refused in the constructor.
	 */
	private HashVerifier delegate = null;
	
	public Asn1Validator(EvidenceFormat erType, boolean collectHashes) throws HashException {
		if (erType.compareTo(EvidenceFormat.ASN1) == 0) {
			try {
				delegate = new EvidenceRecordVerifier(collectHashes);
			} catch (DataException exc) {
				// Copies the DataException's code and message so that constructor callers only
				// have to handle HashException.
				throw new HashException(
						exc.getCode(), exc.getMessage()
				);		
			}
		} else {
			throw new HashException(
					ErrorCode.getCode(ErrorCode.ERROR_VALIDATION_ER_TYPE_NOT_SUPPORTED),
					ErrorMessages.getMessage(ErrorCode.ERROR_VALIDATION_ER_TYPE_NOT_SUPPORTED)
			);
		}
	}

	public List<String> getOids() {
		return delegate.getOids();
	}

	public AlgorithmName getAttribute(String oid) {
		return delegate.getAttribute(oid);
	}
	
	/**
	 * The boolean result and any HashException come directly from the verifier built in the
	 * constructor.
	 */
	public boolean verify(byte[] data) throws HashException {
		return delegate.verify(data);
	}
	
}
