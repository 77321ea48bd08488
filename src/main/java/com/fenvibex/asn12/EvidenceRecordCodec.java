/*
 * Reads and writes DER evidence records. Such a record is an outer SEQUENCE holding a version, a
 * SEQUENCE of algorithm identifiers and a SEQUENCE of chains, and each chain is a SEQUENCE of
 * archive time stamps. parseChains walks that structure with an Asn1Reader into Chain and
 * ChainEntry objects. buildEvidenceRecord writes such objects back out through
 * buildAlgorithmIdentifiers, buildTimestampEntry and DerEncoder. The properties table loaded by
 * the constructor turns a parsed OID into a chain name, and a chain name back into an OID when
 * building, so both directions need a codec built with the table loaded.
 */
package com.fenvibex.asn12;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.errors.VerifyException;
import com.fenvibex.crypto.tsp.Chain;
import com.fenvibex.crypto.tsp.ChainEntry;
import com.fenvibex.crypto.tsp.ErrorCode;
import com.fenvibex.logging.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

final class EvidenceRecordCodec {

	/**
	 * Same two bytes as DerEncoder.NULL_PARAMS; they are appended after each OID as the algorithm
	 * parameters when building.
	 */
	public static final byte[] NULL_PARAMS = { 5, 0 };

	/**
	 * Written first inside the outer SEQUENCE by buildEvidenceRecord; parseChains reads the
	 * version back only to step past it.
	 */
	public static final byte[] VERSION_BYTES = { 2, 1, 1 };

	/**
	 * Keys are OID strings and values are algorithm names. The table stays null unless the
	 * constructor gets true, so both lookup methods need a codec built with true.
	 */
	private Properties oidTable = null;

	private DerEncoder encoder = null;

	boolean loadOids = false;

	/**
	 * Constructor
	 * 
	 * @param loadOidTable
	 * @throws VerifyException
	 */
	public EvidenceRecordCodec(boolean loadOidTable) throws VerifyException {

		this.loadOids = loadOidTable;

		if (loadOids) {
			oidTable = new Properties();

			try {
				Log.debug("Loading Algorithms Table");
				InputStream is = this.getClass().getResourceAsStream(
						"oid.properties");
				oidTable.load(is);
				is.close();
				if (oidTable.size() > 0) {
					Log.debug("Algorithms loaded into the Table");
				}
			} catch (IOException e) {
				// An IOException while reading the table becomes a VerifyException with the I/O
				// error code and the original message.
				throw new VerifyException(
						ErrorCode.getCode(ErrorCode.ERROR_IO),
						e.getMessage());
			}
		}
		encoder = new DerEncoder();
	}

	public byte[] extractSequence(byte[] evidenceRecord) {

		Asn1Reader reader = new Asn1Reader(evidenceRecord);
		byte[] seq = null;
		@SuppressWarnings("unused")
		Vector<byte[]> oids = new Vector<byte[]>();

		// Expects an outer SEQUENCE whose first child is an INTEGER version, followed by two
		// SEQUENCEs; seq is the encoding taken at the second of them. A mismatch at any step
		// leaves the loop, so null comes back when the outer tag is not a SEQUENCE or the version
		// is missing.
		while (0x30 == reader.readTag()) {
			if (0x02 != reader.enterConstructed()) {
				break;
			}
			reader.getContents(); // get version

			if (0x30 != reader.readTag()) {
				break;
			}

			if (0x30 != reader.readTag()) {
				break;
			}

			// chain found save the SEQUENCE
			seq = reader.getEncoded();
		}
		Log.debug("SEQ-LENGTH=" + ((null == seq) ? ("null") : (seq.length)));
		return seq;
	}

	public List<String> parseAlgorithmNames(byte[] evidenceRecord) {
		List<String> algIds = new Vector<String>();

		Vector<Chain> chains = parseChains(evidenceRecord);

		// Names come back in chain order, one per chain; a name is null when its chain had no
		// algorithm OID or the OID is not in the table.
		for (Chain chain : chains) {
			algIds.add(chain.getName());
		}

		return algIds;
	}

	/**
	 * parses the evidence record and returns all chains
	 */
	public Vector<Chain> parseChains(byte[] evidenceRecord) {

		// Returns an empty vector when the outer SEQUENCE, the version INTEGER or the algorithm
		// identifier SEQUENCE is missing.
		Asn1Reader reader = new Asn1Reader(evidenceRecord);
		Vector<Chain> chains = new Vector<Chain>();
		Chain chain = new Chain();
		int tag = 0;
		Vector<byte[]> oids = new Vector<byte[]>();
		boolean chainsDone = false;

		if (0x30 == reader.readTag()) {
			if (0x02 == reader.enterConstructed()) {
				byte[] version = reader.getContents();

				if (0x30 == reader.readTag()) {
					tag = reader.enterConstructed();

					while (0x30 == tag) { // first SEQUENCE has been found ...
						tag = reader.enterConstructed(); // get Alg-Identifiers
															// tag

						if (0x06 == tag) {
							byte[] tmpOid = reader.getContents();
							oids.add(tmpOid);
							// skip parameters !
							tag = reader.readTag();
							reader.restoreState();
							tag = reader.readTag();

						} else {
							reader.restoreState();
						}
					}

					// Steps back out of the algorithm identifier SEQUENCE entered above, so the
					// chains SEQUENCE comes next.
					reader.restoreState();
					if (0x30 == reader.readTag()) {
						// --------------------------------------------------------------------------------------
						tag = reader.enterConstructed();

						while (0x30 == tag) { // one SEQUENCE per chain
							tag = reader.enterConstructed();

							Vector<ChainEntry> entries = new Vector<ChainEntry>();
							// oidBytes starts fresh for each chain, so a chain's name comes from
							// the last algorithm OID found among its own time stamps and stays
							// null when none has one.
							byte[] oidBytes = null;

							while (0x30 == tag) { // one SEQUENCE per ATS
								tag = reader.enterConstructed();

								// The algorithm identifier is accepted either as [0] or as a plain
								// SEQUENCE. The [0] form matches what buildTimestampEntry writes. A
								// plain SEQUENCE whose OID is followed by [0] content is the time
								// stamp itself (ContentInfo): the optional identifier is absent.
								if (0xA0 == tag || (0x30 == tag && !isContentInfo(reader))) {
									// algorithm identifier of the ATS
									if (0x06 == reader.enterConstructed()) {
										oidBytes = reader.getContents();
										Log.debug("FOUND OID="
												+ Asn1Reader.decodeOid(oidBytes));
									}
									reader.restoreState();
									tag = reader.readTag();
								}

								// noReduced marks that a SEQUENCE sat directly inside a
								// partial-tree SEQUENCE, so one more level was entered; the extra
								// restoreState below leaves it.
								boolean noReduced = false;
								ChainEntry entry = new ChainEntry();
								byte[] ats = null;
								Vector<Vector<byte[]>> hashstore = null;

								// Tags 0x80, 0xA2 and 0xA0 are all read as a reduced hash tree; it
								// becomes a list of partial trees, each a list of OCTET STRING
								// hash values in their encoded order.
								if (0x80 == tag || 0xA2 == tag || 0xA0 == tag) {
									hashstore = new Vector<Vector<byte[]>>();

									tag = reader.enterConstructed();

									while (0x30 == tag) {
										tag = reader.enterConstructed();

										if (0x30 == tag) {
											noReduced = true;
											tag = reader.enterConstructed();
										}

										Vector<byte[]> treeList = new Vector<byte[]>();

										while (0x04 == tag) {
											byte[] treeValue = reader
													.getContents();
											treeList.add(treeValue);
											String temp = new String(ByteConverter
													.encode(treeValue));
											Log.debug("HASH=" + temp);
											tag = reader.readTag();
										}
										hashstore.add(treeList);
										reader.restoreState();
										tag = reader.readTag();
									}
									reader.restoreState();
									tag = reader.readTag();

								}

								if (true == noReduced) {
									reader.restoreState();
									tag = reader.readTag();
								}

								// The SEQUENCE left at this point is taken as the time stamp;
								// without one the entry keeps a null time stamp.
								if (0x30 == tag) {

									ats = reader.getContentsFrom(-4);
									if (null != ats) {
										Log.debug("Current TST Length:"
												+ ats.length);
									}

								} else {
									Log.debug("No Time Stamp found");
								}
								reader.restoreState(); // Time Stamp
								// --------------------------------------

								tag = reader.readTag();

								// An entry is added for every ATS SEQUENCE, even one with neither
								// tree nor time stamp; the unset parts stay null.
								if (null != entry) {
									// update hash store

									if (null != hashstore) {
										entry.setHashTreeLists(hashstore);
									}

									if (null != ats) {
										entry.setTimestamp(ats);
									}

									entries.add(entry);
								}
							}

							if (null != chain) {
								if (null != entries) {
									chain.setEntries(entries);
								}

								if (null != oidBytes) {
									String oid = Asn1Reader
											.decodeOid(oidBytes);
									chain.setName(getAlgNameFromOid(oid));
								}

								// Chains are added in encoded order, which buildEvidenceRecord
								// keeps when it writes them back.
								chains.add(chain);
							}

							// clear chain aggregator
							chain = new Chain();
							reader.restoreState();
							tag = reader.readTag();
						}
						reader.restoreState();
						chainsDone = true;
					}
				}
			}
		}
		return chains;
	}

	/**
	 * Linear search for the first key whose trimmed value equals algName exactly and
	 * case-sensitively; returns null when none matches. With duplicate values, the key found
	 * depends on the iteration order of the key set.
	 */
	public String getOidFromName(String algName) {
		String retOid = null;

		Log.debug("Get OID from =" + algName);

		String tmpKey = null;

		Iterator<?> it = oidTable.keySet().iterator();

		while (it.hasNext()) {
			tmpKey = (String) it.next();
			if (0 == oidTable.getProperty(tmpKey).trim().compareTo(
					algName)) {
				retOid = tmpKey;
				Log.debug("KEY_FOUND :" + tmpKey);
				break;
			}
		}

		return retOid;
	}

	/**
	 * Returns null and logs an error when the OID string is not a key of the table; the value is
	 * returned untrimmed, unlike the comparison in getOidFromName.
	 */
	public String getAlgNameFromOid(String oid) {
		String tmp = null;

		Log.debug("Get internal AlgName from OID =" + oid);

		if (false == oidTable.containsKey(oid)) {
			Log.error("Unkown oid =" + oid);
			return null;
		}
		return oidTable.getProperty(oid);
	}

	/**
	 * When one side is null the other array itself is returned, not a copy, and null comes back
	 * when both are null. A new array is allocated only when both are given; for example, 2 and 3
	 * bytes give 5.
	 */
	public byte[] concat(byte[] b1, byte[] b2) {

		if (null == b1) {
			return b2;
		}

		if (null == b2) {
			return b1;
		}

		byte[] b3 = new byte[b1.length + b2.length];
		System.arraycopy(b1, 0, b3, 0, b1.length);
		System.arraycopy(b2, 0, b3, b1.length, b2.length);
		return b3;
	}

	/**
	 * True when the current SEQUENCE holds an OID followed by [0], as a ContentInfo does. It is
	 * read on a copy, so the reader stays on that SEQUENCE.
	 */
	private static boolean isContentInfo(Asn1Reader reader) {
		Asn1Reader element = new Asn1Reader(reader.getEncoded());
		element.readTag();
		return 0x06 == element.enterConstructed() && 0xA0 == element.readTag();
	}

	/**
	 * Writes one ATS as SEQUENCE { [0] { OID, NULL }, optional [2] reduced hash tree, time stamp
	 * bytes }, the layout parseChains reads back.
	 */
	private byte[] buildTimestampEntry(ChainEntry entry, String algName) {

		Log.debug("build A T S !");

		/*
		 * ATS-Segment - Reduced Hash Tree - Algorithm-Identifiers - Time Stamp
		 */
		DerEncoder encoder = new DerEncoder();

		byte[] treesSeq = null;
		// Reduced HashTree
		byte[] postHash = null;
		byte[] preHash = null;
		boolean noReducedTree = false;

		Vector<Vector<byte[]>> hashTrees = entry.getHashTreeLists();

		if (null != hashTrees) {
			Log.debug("Build - Reduced Hash Tree");

			Vector<byte[]> tlvHashes = null;

			// --------------------------------------------------------------
			for (int i = 0, size = hashTrees.size(); i < size; i++) {
				tlvHashes = hashTrees.get(i);

				// If the first partial tree holds exactly one hash, no reduced tree is written at
				// all, whatever follows it.
				if (0 == i && 1 == tlvHashes.size()) {
					Log.debug("No reduced Hash Tree to be build");
					noReducedTree = true;
					break;
				}
				// Each list becomes SEQUENCE { OCTET STRING... }. Two 32-byte hashes give two
				// 34-byte OCTET STRINGs and 68 content bytes, so the header is 30 44 and the whole
				// is 70 bytes. Starting from an empty array means a list with no hashes still
				// yields 30 00.
				postHash = new byte[0];

				for (int j = 0, jSize = tlvHashes.size(); j < jSize; j++) {
					postHash = concat(postHash, DerEncoder
							.encodeTlv(0x04, tlvHashes.get(j)));
				}

				preHash = concat(preHash, DerEncoder.encodeTlv(0x30, postHash));
			}

			if (false == noReducedTree) {
				treesSeq = DerEncoder.encodeTlv(0xA2, preHash);
			}
		}
		// --------------------------------------------------------------
		Log.debug("build algorithm identifier");

		// oid
		String oid = getOidFromName(algName);

		// The OID TLV plus NULL_PARAMS, wrapped in context tag [0] (0xA0), is the ATS algorithm
		// identifier form that parseChains accepts.
		byte[] algIdentifier = concat(DerEncoder.encodeOid(oid, true),
				NULL_PARAMS);

		algIdentifier = DerEncoder.encodeTlv(0xA0, algIdentifier);

		Log.debug(" build ATS ");
		byte[] sequence = concat(algIdentifier, treesSeq);
		byte[] tstData = entry.getTimestamp();
		Log.debug("TstDat-Length="
				+ ((null == tstData) ? ("null") : (tstData.length)));
		// The time stamp is appended as already-encoded bytes; concat leaves it out when it is
		// null, and treesSeq is likewise skipped when no tree was built.
		byte[] result = DerEncoder.encodeTlv(0x30, concat(sequence, tstData));
		Log.debug("length="
				+ ((null == result) ? ("null") : (result.length)));
		return result;
	}

	/**
	 * Writes one SEQUENCE { OID, NULL } per chain, in chain order, all wrapped in an outer
	 * SEQUENCE; this is the list parseChains walks first.
	 */
	private byte[] buildAlgorithmIdentifiers(Vector<Chain> chains) {

		byte[] algIdentifiers = null;

		byte[] currAlgId = null;

		for (Chain chain : chains) {
			currAlgId = concat(DerEncoder.encodeOid(getOidFromName(chain
					.getName()), true), EvidenceRecordCodec.NULL_PARAMS);
			algIdentifiers = concat(algIdentifiers, encoder.encodeTlv(0x30,
					currAlgId));
		}
		return encoder.encodeTlv(0x30, algIdentifiers); // encode sequence of
														// algids
	}

	public byte[] buildEvidenceRecord(Vector<Chain> chains) {

		/*
		 * Overall Structure - Version - Algorithm-Identifiers - Chains
		 * 
		 * Algorithm-Identifiers - Sequence of Algorithm-Identifier (OID and
		 * NULL parameters) per chain
		 * 
		 * Chains - Sequence of Chain
		 * 
		 * Chain - Sequence of ATS
		 * 
		 * ATS (Archive Time-Stamp) - Algorithm-Identifier - Reduced Hash Tree
		 * - Time Stamp
		 */

		byte[] overallStructure = null;

		byte[] chainsSeq = null;
		byte[] algIdentifiers = null;
		byte[] chainBytes = null;

		String currAlgName = null;
		int chainNum = 1;

		Vector<ChainEntry> entries = null;

		for (Chain chain : chains) {
			currAlgName = chain.getName();
			entries = chain.getEntries();

			Log.debug("Chain number=" + chainNum);
			for (ChainEntry entry : entries) {
				chainBytes = concat(chainBytes, buildTimestampEntry(entry,
						currAlgName));
			}

			chainsSeq = concat(chainsSeq, encoder.encodeTlv(0x30, chainBytes));
			// Reset so the next chain's SEQUENCE holds only its own entries.
			chainBytes = null;
			chainNum++;
		}

		Log.debug("-------------- build ER! -------------------");
		chainsSeq = encoder.encodeTlv(0x30, chainsSeq);

		Log.debug(" build algorithm identifiers ");
		overallStructure = concat(buildAlgorithmIdentifiers(chains), chainsSeq);

		Log.debug(" build algorithm identifiers ");
		// Prepending the version last still gives the order version, identifiers, chains inside
		// the outer SEQUENCE.
		overallStructure = concat(EvidenceRecordCodec.VERSION_BYTES,
				overallStructure);

		Log.debug(" final SEQ ");

		byte[] asn1EvidenceRecord = encoder.encodeTlv(0x30, overallStructure);

		Log.debug("ASN1-Evidence Record is ready !");
		return asn1EvidenceRecord;
	}
}
