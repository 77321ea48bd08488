/*
 * Answers retrieval requests on an ASN.1 evidence record by parsing it with an EvidenceRecordCodec
 * whose OID table is loaded. It returns all chains, one archive time stamp, the SEQUENCE found by
 * extractSequence, or a record rebuilt without its later chains. Each call parses the request's
 * evidence bytes afresh, and no parse result is kept between calls.
 */
package com.fenvibex.asn12;

import com.fenvibex.errors.ConfigException;
import com.fenvibex.errors.VerifyException;
import com.fenvibex.services.ServiceApi;
import com.fenvibex.crypto.tsp.ByteData;
import com.fenvibex.crypto.tsp.Chain;
import com.fenvibex.crypto.tsp.ChainEntry;
import com.fenvibex.crypto.tsp.ChainList;
import com.fenvibex.crypto.tsp.DataHolder;
import com.fenvibex.crypto.tsp.RetrievalRequest;
import com.fenvibex.logging.Log;

import java.util.Vector;

/**
 * reads data from ASN.1 evidence records and rebuilds them.
 * 
 */
final class EvidenceRecordProcessor implements ServiceApi {

	private EvidenceRecordCodec codec = null;

	/**
	 * Constructor
	 * 
	 * @throws VerifyException
	 */
	public EvidenceRecordProcessor() throws VerifyException {
		try {
			codec = new EvidenceRecordCodec(true);
		} catch (VerifyException ve) {
			// The codec's error is rethrown as a new VerifyException carrying the same code and
			// message.
			throw new VerifyException(ve.getCode(), ve.getMessage());
		}
	}

	public ChainList resolveDocument(RetrievalRequest request)
			throws ConfigException {
		ChainList chainList = new ChainList();
		chainList.setChains(codec.parseChains(request.getEvidence().getData()));
		return chainList;
	}

	public ByteData resolveCertificate(RetrievalRequest request)
			throws ConfigException {

		Vector<Chain> chains = codec.parseChains(request.getEvidence()
				.getData());

		byte[] timestamp = null;

		// With lastChain set, the last entry of the last chain is used. Otherwise the indexes are
		// 1-based: chainIndex 2 and treeIndex 1 select chains.get(1) and then entries.get(0). An
		// empty list or an index out of range makes Vector.get throw
		// ArrayIndexOutOfBoundsException.
		if (request.isLastChain()) {

			Chain chain = chains.get(chains.size() - 1);

			Vector<ChainEntry> entries = chain.getEntries();

			timestamp = entries.get(entries.size() - 1).getTimestamp();
		} else {
			timestamp = chains.get(request.getChainIndex() - 1).getEntries()
					.get(request.getTreeIndex() - 1).getTimestamp();
		}

		ByteData result = new ByteData();
		result.setExtra(timestamp);

		return result;
	}

	public ByteData resolveSignature(RetrievalRequest request)
			throws ConfigException {
		ByteData result = new ByteData();
		result.setContent(codec.extractSequence(request.getEvidence()
				.getData()));
		return result;
	}

	public DataHolder resolveElement(RetrievalRequest request)
			throws ConfigException {

		// drop every chain from the requested index on and rebuild the
		// ASN.1 structure from the remaining ones.

		Vector<Chain> chains = codec.parseChains(request.getEvidence()
				.getData());

		int counter = chains.size();

		Log.debug("Chain-Sequence Size = " + counter);

		// Removing from the end downward keeps the lower positions valid: 4 chains and chainIndex
		// 2 remove positions 3, 2 and 1, keeping only the first chain. A chainIndex above the size
		// removes nothing; chainIndex must be at least 1.
		for (int index = counter; index >= request.getChainIndex(); index--) {
			chains.remove(index - 1);
			Log.debug("Chain removed Nr. = " + index);
		}

		byte[] evidenceRecord = codec.buildEvidenceRecord(chains);

		DataHolder dh = new DataHolder();
		dh.setData(evidenceRecord);

		return dh;
	}
}
