package com.fenvibex.keyinfo;

import com.fenvibex.C.timestamp.ReferenceSource;
import com.fenvibex.C.xadesmodel.TimeStamp;
import com.fenvibex.keyinfo.asn1.DerEncoder;
import com.fenvibex.signature.EtsiQNames;
import com.fenvibex.signature.SignatureReference;

import java.util.List;

/**
 * BaseEncoder for ASN1 keyInfo data parameters, covers the base encoding functions for all layout encodings.
 */
public abstract class AbstractSignatureEncoder implements EtsiQNames
{
	private ReferenceSource signer;
	
	public AbstractSignatureEncoder(ReferenceSource signer)
	{
		this.signer = signer;
	}

	/**
	 * Encodes the signature and create an canonicalized form of signatures with timestamps
	 * @param signatures - collection of signature document references
	 * @param timestamps - collection of timestamps, may be empty if no timestamps are allowed or provided to the signer
	 * @return DER sequence of the tagged signer timestamp and its canonicalized form
	 */
	protected byte[] encodeSignatures(List<SignatureReference> signatures, List<TimeStamp> timestamps)
	{
		byte[] signatureTimestamps = null;
		for (TimeStamp timeStamp : timestamps) 
		{
			byte[] signer = DerEncoder.encodeTagged(0xa0, new SignerTimestampEncoder(this, timeStamp).encodeTimestamps());
			byte[] signerTimestamp = DerEncoder.encodeTagged(0xa1,  this.signer.canonicalize(timeStamp, signatures, false));

			signatureTimestamps = DerEncoder.concat(signatureTimestamps, DerEncoder.concat(signer, signerTimestamp));
		}
		return DerEncoder.encodeTagged(0x30, signatureTimestamps);
	}

	public final ReferenceSource getSigner()
	{
		return signer;
	}
}
