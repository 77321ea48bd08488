/*
 * Checks that a document starts with a SEQUENCE and, when built to collect hashes, records the
 * algorithm names of its chains for getOids. The same flag decides whether the codec loads its OID
 * table, so name lookups through getAttribute need a verifier built with true.
 */
package com.fenvibex.asn12;

import com.fenvibex.errors.DataException;
import com.fenvibex.errors.HashException;
import com.fenvibex.errors.VerifyException;
import com.fenvibex.services.HashVerifier;
import com.fenvibex.crypto.tsp.AlgorithmName;
import com.fenvibex.logging.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * checks the outer structure of an evidence record and collects the names of
 * its hash algorithms.
 *  
 */
final class EvidenceRecordVerifier implements HashVerifier
{

	private List<String> hashAlgorithms = null;

	/** flag indicating if hash information is required */
	private boolean collectHashes;

	private EvidenceRecordCodec codec = null;

	/**
	 * Constructor
	 * @throws DataException 
	 */
	public EvidenceRecordVerifier(boolean toCollectHashes) throws DataException
	{
		if (toCollectHashes)
		{
			hashAlgorithms = new ArrayList<String>();
		}
		this.collectHashes = toCollectHashes;
		
		try
		{
			codec = new EvidenceRecordCodec(toCollectHashes);
		}
		catch (VerifyException ve)
		{
			throw new DataException(ve.getCode(), ve.getMessage());
		}
	}

	
	/**
	 * Null when not collecting. verify replaces the list rather than clearing it, so a list
	 * returned earlier keeps the previous document's names.
	 */
	public List<String> getOids()
	{
		return hashAlgorithms;
	}

	
	public AlgorithmName getAttribute(String key)
	{
		AlgorithmName name = new AlgorithmName();
		name.setValue(codec.getOidFromName(key));
		return name;
	}

	public boolean verify(byte[] document) throws HashException
	{
		Asn1Reader reader = new Asn1Reader(document);

		if (0x30 != reader.readTag())
		{ // no structure
			return false;
		}

		if (true == collectHashes)
		{ // collect the hash algorithm names

			Log.debug("get HashAlgs from Evidence Record");

			if (hashAlgorithms.size() > 0)
			{
				this.hashAlgorithms = null;
				this.hashAlgorithms = new ArrayList<String>();
			}

			List<String> algIds = codec.parseAlgorithmNames(document);

			for (String algId : algIds)
			{
				Log.debug("Curr Alg = " + algId);
				// Chains without a known OID yield null names, which are dropped here, so the list
				// can be shorter than the number of chains.
				if (null != algId)
				{
					hashAlgorithms.add(algId);
				}
			}
		}
		return true;
	}
}
