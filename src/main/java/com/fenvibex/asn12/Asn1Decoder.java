/*
 * Picks a retrieval implementation from the evidence format when constructed, then forwards each
 * of the four resolve calls to it unchanged. XMLERS is refused with a ConfigException carrying the
 * not-supported code. ASN1 gets an EvidenceRecordProcessor, and a VerifyException raised while
 * building it is rethrown as a ConfigException.
 */
package com.fenvibex.asn12;

import com.fenvibex.crypto.tsp.ByteData;
import com.fenvibex.crypto.tsp.ChainList;
import com.fenvibex.crypto.tsp.DataHolder;
import com.fenvibex.crypto.tsp.ErrorCode;
import com.fenvibex.crypto.tsp.ErrorMessages;
import com.fenvibex.crypto.tsp.EvidenceFormat;
import com.fenvibex.crypto.tsp.RetrievalRequest;
import com.fenvibex.errors.ConfigException;
import com.fenvibex.errors.VerifyException;
import com.fenvibex.services.ServiceApi;

/**
 * Facade to retrieval operations for ER attributes.
 */
public final class Asn1Decoder implements ServiceApi {

	/**
	 * Assigned only for ASN1; a format that is neither XMLERS nor ASN1 leaves it null without an
	 * exception.
	 */
	private ServiceApi delegate = null;
	
	/**
	 * 
	 * @param erType the evidence format
	 */
	public Asn1Decoder(EvidenceFormat erType) throws ConfigException {
		if (erType.compareTo(EvidenceFormat.XMLERS) == 0) {
			throw new ConfigException(
				ErrorCode.getCode(ErrorCode.ERROR_VALIDATION_ER_TYPE_NOT_SUPPORTED),
				ErrorMessages.getMessage(ErrorCode.ERROR_VALIDATION_ER_TYPE_NOT_SUPPORTED)
			);
		} else if (erType.compareTo(EvidenceFormat.ASN1) == 0) {
			try {
				delegate = new EvidenceRecordProcessor();
			} catch (VerifyException exc) {
				// Keeps the processor's code and message so that constructor callers only have to
				// handle ConfigException.
				throw new ConfigException(
						exc.getCode(), exc.getMessage()
				);
			}
		}
	}
	
	/**
	 * No checks or conversion here: the request, the result and any ConfigException pass straight
	 * through the delegate.
	 */
	public ChainList resolveDocument(RetrievalRequest request) throws ConfigException {
		return delegate.resolveDocument(request);
	}
	
	public ByteData resolveCertificate(RetrievalRequest request) throws ConfigException {
		return delegate.resolveCertificate(request);
	}
	
	public ByteData resolveSignature(RetrievalRequest request) throws ConfigException {
		return delegate.resolveSignature(request);
	}

	public DataHolder resolveElement(RetrievalRequest request) throws ConfigException {
		return delegate.resolveElement(request);
	}

}
