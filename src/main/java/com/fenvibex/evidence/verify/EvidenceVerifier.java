package com.fenvibex.evidence.verify;

import com.fenvibex.jaxb.JaxbService;
import com.fenvibex.jaxb.gen.Item;
import com.fenvibex.jaxb.gen.Items;
import com.fenvibex.crypto.tsp.EvidenceFormat;
import com.fenvibex.crypto.tsp.ChainEntry;
import com.fenvibex.crypto.tsp.Chain;
import com.fenvibex.crypto.tsp.ChainList;
import com.fenvibex.crypto.tsp.DigestPair;
import com.fenvibex.crypto.tsp.SignatureStatus;
import com.fenvibex.crypto.tsp.RetrievalRequest;
import com.fenvibex.crypto.tsp.DataHolder;
import com.fenvibex.crypto.tsp.ErrorCode;
import com.fenvibex.errors.ProtocolException;
import com.fenvibex.errors.TransportException;
import com.fenvibex.errors.ConfigException;
import com.fenvibex.errors.HashException;
import com.fenvibex.hash.HashGenerator;
import com.fenvibex.asn12.Asn1Decoder;
import com.fenvibex.asn12.Asn1Validator;
import com.fenvibex.services.ServiceApi;
import com.fenvibex.registry.ObjectRegistry;
import com.fenvibex.util.ByteUtils;
import com.fenvibex.util.IdGenerator;
import com.fenvibex.converters.ByteConverter;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Checks an evidence record by walking its hash-tree chains and each chain's archive time stamps.
 * It rebuilds every hash and has each time stamp checked against its hash by a native command.
 * When reporting is enabled it also builds an HTML report, which is what the public method
 * returns.
 */
public final class EvidenceVerifier {

	// Hashgenerator instance
	private HashGenerator hasher = null;
	/**
	 * Only created when reporting is enabled; otherwise stays null and every report helper skips
	 * its work.
	 */
	private HtmlProtocolBuilder report = null;
	/**
	 * Status of the last verification, overwritten by every run of verifyEvidenceRecord;
	 * verifyArchiveTimeStamp shadows it with a local of the same name.
	 */
	private SignatureStatus result = null;
	private ServiceApi recordVerifier = null;
	private Asn1Validator digestFactory = null;

	/**
	 * Mode flag passed to the hex encoding of digests.
	 */
	private boolean uppercaseHex = true;

	/**
	 * Flag indicating if the EvidenceVerifier supports the creation of a
	 * protocol.
	 */
	private boolean reportEnabled = false;
	
	private NativeCommitter committer = null;
	
	/**
	 * Keys are algorithm names as returned by the digest factory for a chain. A missing key gives
	 * null rather than an exception, and callers treat null as "no hash available".
	 */
	private byte[] lookupHash(String algName, Hashtable<String,byte[]> listofHashes){
		Log.debug("HASHVALUE for ALG:"+algName);
		byte[] result = null;
		if (listofHashes.containsKey(algName)){
			Log.debug("HASHVALUE for ALG:"+algName+" WAS FOUND");
			result = listofHashes.get(algName);
		}
		
		return result;
	}
	
	/**
	 * Any failure while building the hash generator, decoder or digest factory is rethrown as
	 * ProtocolException, keeping the original code and message. With a null protocolPath the
	 * report builder is created but not initialised with a path.
	 */
	public EvidenceVerifier(String protocolPath, EvidenceFormat mode, boolean report_enabled, NativeCommitter committer) throws ProtocolException {
		this.committer = committer;
		
		if (report_enabled) {
			this.report = new HtmlProtocolBuilder();
			if (null != protocolPath) {
				this.report.initialize(protocolPath, "");
			}
			this.reportEnabled = report_enabled;
		}

		// Create our hash generator.
		try {
			this.hasher = new HashGenerator(this.committer);
		} catch (TransportException e) {
			throw new ProtocolException(e.getCode(), e.getMessage());
		}

		// Create the decoder for the evidence record.
		try {
			this.recordVerifier = new Asn1Decoder(mode);
		} catch (ConfigException e) {
			throw new ProtocolException(e.getCode(), e.getMessage());
		}

		// Create the digest factory for our ASN
		try {
			this.digestFactory = new Asn1Validator(mode, true);

		} catch (HashException e) {
			Log.error(e.getMessage());
			throw new ProtocolException(e.getCode(), e.getMessage());
		}
		
		Log.debug("Verifier was successfuly initiated!");
	}

	/**
	 * With reporting disabled every exit of verifyEvidenceRecord returns null, whether
	 * verification passed or failed.
	 */
	private byte[] reportBytes(){
		if (!reportEnabled)
			return null;
		else
			return report.buildHtml().getBytes();
	}
	
	/**
	 * data_hashes maps algorithm name to the hash of the protected data. The first chain starts
	 * from that stored hash. Each later chain starts from a hash that also covers the record up to
	 * the preceding chains. The walk ends at the first invalid time stamp or hash failure.
	 */
	public byte[] verifyEvidenceRecord(byte[] evidence_record, Hashtable<String,byte[]> data_hashes) {
		
		Log.debug("\n------------------ Verify Evidence Record -----------------\n");		
		ChainList chainList = null;
		
		if (null == evidence_record) {
			Log.error("Evidence Record could be verified as it is null!");
	    	// Set the result status and return.
	    	this.result = SignatureStatus.TSP_SIG_INVALID;
	    	// Create a report entry.
            reportEntry(newReportEntry("Evidence Record could not be verified !", null));
			return reportBytes();
		}
		
    	// Retrieve the chain entries.
    	try {
    		RetrievalRequest request = new RetrievalRequest();
    		DataHolder dataHolder = new DataHolder();
    		dataHolder.setData(evidence_record);
    		request.setEvidence(dataHolder);
    		chainList = this.recordVerifier.resolveDocument(request);
    	} catch (ConfigException e) {
    		// A decoder failure is handled exactly like a record that yields no chains.
    		chainList = null;
    	}
    	
		if (null == chainList) {
	    	// Set the result status and return.
	    	this.result = SignatureStatus.TSP_SIG_INVALID;
	    	// Create a report entry.
            reportEntry(newReportEntry("Evidence Record could not be verified !", null));
			return reportBytes();
		}

		Log.debug("Archive Time Stamp Chain size=" + chainList.getChains().size());
		
		byte[] currentHash = null;
		ChainEntry currentEntry = null;
		Vector vecTSAList = null;
		Vector<Chain> vecChainList = chainList.getChains();
		// Counts all archive time stamps over all chains.
		int nAtsOrder = 0;	
		reportEntry(newReportEntry("<HR>",  null));
		for (int i=0;i<vecChainList.size();i++) {
			Chain nextChain = vecChainList.get(i);
			
			// The chain name is mapped to the digest algorithm used for hashing; the raw name is
			// only shown in the report.
			String algorithm = this.digestFactory.getAttribute(nextChain.getName()).getValue();
			String currentAlg = nextChain.getName();
			
			if (i>0){
				reportEntry(newReportEntry("<u>Hashtree Renewal</u>", null));
			} else {
				reportEntry(newReportEntry("<u>Initial Timestamp</u>", null));
			}
			reportEntry(newReportEntry("Hash Algorithm used to build the HashTree :", currentAlg));
			// 1-based chain position; it is also the chain index passed to the decoder.
			int nCurrentOrder = i+1;		
			// A renewed hash tree no longer covers the data hash alone, so its start hash must be
			// recomputed from the record. An exception or no hash ends verification as invalid.
			if (nCurrentOrder>1){
				Log.debug("compute new hash for Object!");
				try{					
					currentHash = computeNewHashForExternalObject(algorithm, nCurrentOrder, data_hashes, evidence_record);
					if (null!=currentHash){
						Log.debug("Hash of the Object computed = "+ByteUtils.decodeTextWithMode(currentHash, uppercaseHex));
					} else {
						Log.error("CURRENT_HASH_IS_NULL");
						result = SignatureStatus.TSP_SIG_INVALID;
			            reportEntry(newReportEntry("Hash Value could not be computed due to errors !", null));
						return reportBytes();
					}
				} catch (Exception ase){
					Log.error(ase.getMessage());
					// ##### Set the result status and return. #####
					result = SignatureStatus.TSP_SIG_INVALID;
					// Create a report entry.
		            reportEntry(newReportEntry("Hash Value could not be computed due to errors !", null));
					return reportBytes();
				}
			} else {
				Log.debug("compute original hash for Object!");
				// The first chain uses the caller's hash for this chain's algorithm. If the caller
				// supplied no hash for it, the whole record is invalid.
				currentHash = lookupHash(algorithm, data_hashes);
					if (null != currentHash){
						Log.debug("Hash of the Object computed = "+ByteUtils.decodeTextWithMode(currentHash, uppercaseHex));
					} else {
						Log.error("CURRENT_HASH_IS_NULL");
						// ##### Set the result status and return. #####
						result = SignatureStatus.TSP_SIG_INVALID;
						// Create a report entry.
			            reportEntry(newReportEntry("Hash Value could not be computed due to errors !", null));
						return reportBytes();
					}
			}

			Log.debug("Hash Value to be verified ="+ByteUtils.decodeTextWithMode(currentHash, uppercaseHex));
			reportEntry(newReportEntry("HashValue of Object :", ByteUtils.decodeTextWithMode(currentHash, uppercaseHex)));
			
			
			Log.debug("Getting Archive Time Stamp List from current Chain");
			vecTSAList = nextChain.getEntries();
			for (int nTSA = 0; nTSA < vecTSAList.size(); nTSA++) {
				currentEntry = (ChainEntry)vecTSAList.get(nTSA);
				int nTsaOrder = nTSA+1;
				nAtsOrder++;
				Log.debug("Archive Time Stamp Order="+nTsaOrder);
				// The first time stamp of a chain covers the object hash. Each later one covers
				// the preceding time stamp, so currentHash is replaced. nTsaOrder - 1 is the
				// 1-based position of that preceding stamp.
				if (nTsaOrder > 1) {
					reportEntry(newReportEntry("<u>Timestamp Renewal</u>", null));
					// We got a renewal, we need to calculate the
					// hash of the previous archive time stamp.
					try {
						
						currentHash = calculateHashOfLastArchiveTimeStamp(algorithm,
								evidence_record, nCurrentOrder, nTsaOrder - 1);
						
						Log.debug("Verifiying new Version --> HASH OF ATS ="+ByteUtils.decodeTextWithMode(currentHash, uppercaseHex));
						reportEntry(newReportEntry("HashValue of previus Archive Time Stamp :", ByteUtils.decodeTextWithMode(currentHash, uppercaseHex)));						

					} catch (Exception ase) {
						Log.error("Error calculating Hash of last Archive Time Stamp Order=" + (nTsaOrder - 1));
						Log.error(ase.getMessage());
						// ##### Set the result status and return. #####
						result = SignatureStatus.TSP_SIG_INVALID;
						// Create a report entry.
			            reportEntry(newReportEntry("Hash Value could not be computed due to errors !", null));
						return reportBytes();
					}
				}

				Log.debug("call doVerifyArchiveTimeStamp");
				result = verifyArchiveTimeStamp(currentEntry, currentHash, algorithm, nAtsOrder);

				// Only TSP_SIG_INVALID ends the walk; any other status moves on to the next time
				// stamp.
				if (result.compareTo(SignatureStatus.TSP_SIG_INVALID) == 0) {
					// ##### Return the report. #####
					return reportBytes();
				}
				reportEntry(newReportEntry("<HR>",  null));
			}
		}
		reportSuccess();
		// ##### Set the result status and return. #####
		result = SignatureStatus.TSP_SIG_VALID;
		Log.debug("Verify Evidence Record --result="+SignatureStatus.TSP_SIG_VALID);
		return reportBytes();
	}
	
	
	
	/*
	 * 
	 * Verification Methods
	 * 
	 */

	
    /**
     * Verify an Archive Time Stamp.
     * @param aTimeStamp the Time Stamp
     * @param aBaseHash  the base hash
     * @param aMD the message digest algorithm to be used
     * @param aTimeStampOrder the number of the time stamp
     * @return the status of the verification
     */
    private SignatureStatus verifyArchiveTimeStamp(
            ChainEntry aTimeStamp,
            byte[]             aBaseHash,
            String             aMD, int aTimeStampOrder) {

    	// dpNext carries the start hash in its left value. verifyHashTree leaves the resulting
    	// tree root in its right value, and that root is what the time stamp must match.
    	Log.debug("\n\n------------------ Verify Archive Time Stamp -----------------");
    	
        // ##### Initialize the local results. #####
        SignatureStatus result = SignatureStatus.TSP_SIG_INVALID;
        
        // Check if we have a hash at all.
        if (null != aBaseHash) {
            Log.debug("------------------ hashTobeChecked="+ByteUtils.decodeTextWithMode(aBaseHash, uppercaseHex));

        	// Get the next Hash List
    		Vector reducedHashTree = aTimeStamp.getHashTreeLists();
    		DigestPair dpNext = new DigestPair();
    		dpNext.setLeftValue(aBaseHash);
    		result = verifyHashTree(reducedHashTree,
    					dpNext, aMD, aTimeStampOrder);
    		if (result == SignatureStatus.TSP_SIG_INVALID) {
    			Log.error("Verification of Hash Tree not succesful");
    			return result;
    		}
    		// Check the calculated hash against the time stamp.
    		result = verifyTimestamp(aTimeStamp.getTimestamp(), dpNext.getRightValue(), aTimeStampOrder);
            // ##### Return our result. #####
            return result;
        } else {
            // No hash given, skip the verification.
            result = SignatureStatus.TSP_NOT_VERIFIED_HASH_NULL;
        }
        return result;
    }
    
    /**
     * Each element of reducedHashTree is one sequence of hashes. The first sequence must contain
     * the start hash. Each round hashes the sorted concatenation of its sequence, and from the
     * second round on the previous round's result is included. With no tree at all, the time stamp
     * is checked directly against the start hash. An empty tree leaves the right value unset.
     */
    private SignatureStatus verifyHashTree(Vector reducedHashTree, DigestPair dpNext, String currentAlg, int nAtsOrder){
    	SignatureStatus result = SignatureStatus.TSP_SIG_VALID;
    	
		byte[] previusHash = null;
		
		if (null != reducedHashTree) {
			// Verification required
			Log.debug("Checking Reduced HashTree");
	    	if (null != reducedHashTree && reducedHashTree.size() >= 1) {
	    		// Check if our hash tree consists of at least one hash list
	    		
	    		Log.debug("reduced HashTree::Size=" + reducedHashTree.size());
	    		reportEntry(newReportEntry("HashValues from the current Evidence Record", null));
	    		Iterator iterator = reducedHashTree.iterator();
	    		Vector nextHashTreeList = null;
	    		boolean bFirstRound = true;
	    		int sequenceCounter = 0;
	    		// While there is another hash tree hash list to check or 
	    		// we did not set the result to invalid we continue our incorporating our hash tree chain,
	    		while (iterator.hasNext()) {
	    			// Get the next hash tree list
	    			nextHashTreeList = (Vector) iterator.next();
	    			byte[] currentLocalHash = null;
	    			
	    			// report Hash-Tree
	    			reportHashTreeSequence(nextHashTreeList, (sequenceCounter+1));
	    			
	    			boolean sequencePossible = false;
	    			sequencePossible = containsHash(nextHashTreeList, dpNext.getLeftValue());
	    			
	    			// Only the first sequence has to contain the start hash. Later sequences are
	    			// linked through previusHash instead of by lookup.
	    			if (((bFirstRound) && (!sequencePossible)) ) {
	    				Log.error("doVerifyArchiveTimeStamp::Hash to be searched is not contained in the first Sequence");
	    				Log.error("doVerifyArchiveTimeStamp::TimeStamp Check was not successful!");
	    				// The first sequence does not contain the hash to be checked --- error!
	    				result = SignatureStatus.TSP_SIG_INVALID;
	    				reportTimestampResult(0, nAtsOrder);
	    				break;
	    			} else if ((sequencePossible) || (!bFirstRound)) {
	    				Log.debug("!!! Checking Sequences !!!");
		    			Vector items = new Vector();
		    			// Collect the hashes of the current sequence.
		    			for (int j = 0; j < nextHashTreeList.size(); j++) {
		    				// Get our next hash tree hash.
		    				Object currentObj = nextHashTreeList.get(j);
		    				currentLocalHash = (byte[])currentObj;
		    				Log.debug(" currentLocalHash="+ByteUtils.decodeTextWithMode(currentLocalHash, uppercaseHex));
		    				
		    				items.add(currentLocalHash);
		    			}
		    			Log.debug("hash vector size="+items.size());
		    			try {
		    				// From the second round on, the previous result joins the current
		    				// sequence before hashing.
		    				if (!bFirstRound){
		    					//concatinating of new hash value necessary
		    					currentLocalHash = appendAndComputeHash(items, previusHash, currentAlg);
		    				}
		    				else {
		    	    			// Recalculate hash with received hashes.
		    					currentLocalHash = computeEvidenceHash(items, currentAlg);
		    				}
		    			} catch (ProtocolException pe) {
		    				reportTimestampResult(0, nAtsOrder);
		    				Log.error("doVerifyArchiveTimeStamp::Error calcualating Evidence hash value!");
		    				result = SignatureStatus.TSP_SIG_INVALID;
		    				break;
		    			}
		    			// Initialize our previous hash and set that we do not
		    			// have our first round anymore.
		    			Log.debug("Current calculated hash value="+ByteUtils.decodeTextWithMode(currentLocalHash, uppercaseHex));
		    			reportEntry(newReportEntry(" ", null));
		    			reportEntry(newReportEntry("Calculated Hashvalue :", ByteUtils.decodeTextWithMode(currentLocalHash, uppercaseHex)));
		    			
		    			// The last value kept here becomes the tree root that the time stamp is
		    			// checked against.
		    			previusHash = currentLocalHash;
		    			bFirstRound = false;
		    			// Must be cleared because appendAndComputeHash adds previusHash into this
		    			// same vector.
		    			items.removeAllElements();
	    			}
	    			sequenceCounter++;
	    		}
	    		// Now that we have looped over all hash tree lists
		    	if (null!=previusHash){
		    		Log.debug("Calculated HashValue for TimeStampCheck="+ByteUtils.decodeTextWithMode(previusHash, uppercaseHex));
		    	} else
		    		Log.debug("Calculated HashValue for TimeStampCheck is null");
		    	dpNext.setRightValue(previusHash);
	    	}
	    } else {
		    	dpNext.setRightValue(dpNext.getLeftValue());
		}
		return result;
    }
    
    /**
     * Compares byte contents with Arrays.equals, not references. A null hash matches only a null
     * entry.
     */
    private boolean containsHash(Vector reducedHashTreeList, byte[] hashToBeSearched){
    	byte[] nextHash = null;
    	boolean result = false;
 		Log.debug ("hash To be found  = "+ByteUtils.decodeTextWithMode(hashToBeSearched, uppercaseHex));
    	for (int i=0; i<reducedHashTreeList.size(); i++){
    		nextHash  = (byte[])reducedHashTreeList.get(i);
    		Log.debug ("Digestvalue = "+ByteUtils.decodeTextWithMode(nextHash, uppercaseHex));    		
    		if (Arrays.equals(nextHash, hashToBeSearched)){
    			result = true;
    			break;
    		}
    	}    	    	
    	return result;
    }

    /**
     * result 0 reports a failure and also marks the whole record as failed. result 1 reports a
     * success. Any other value adds nothing. The second argument of addStatusMessage is a level: 1
     * and 3 on failure, 0 on success, 2 for overall success.
     */
    private void reportTimestampResult(int result, int nAtsOrder){
        String message= "";
        TextPair entry = null;
        if (report != null && reportEnabled) {
		    switch (result) {
			    case 0:
					entry = newReportEntry("Timestamp not successfully verified !", null);
					report.addData(entry);
					message= "Time Stamp Nr " + nAtsOrder + "<br/> not successfully verified !";
					report.addStatusMessage(message, 1);
					message= "Evidence Record not successfully verified !";
					report.addStatusMessage(message, 3);
			    	break;
			    case 1:
			        // Create a status message and add it.
					entry = newReportEntry("Timestamp successfully verified !", null);
					report.addData(entry);
					message= "Time Stamp Nr " + nAtsOrder + "<br/> successfully verified !";
					report.addStatusMessage(message, 0);
			    	break;	
			    default:
			    	break;			    
		    }
        }		
    }

    private void reportSuccess(){
    	String text = "Evidence Record successfully verified !";
        if (null != report && reportEnabled) {
    		// Create a report entry.
			reportEntry(newReportEntry(text, null));    		
			report.addStatusMessage(text, 2);
        }
    }
    
    /**
     * Reports one HashTree Sequence
     * @param sequence the sequence to log.
     * @param sequenceNr the number of the sequence
     */
    private void reportHashTreeSequence(Vector sequence, int sequenceNr) {
    	TextPair entry = null;
        if (report != null && reportEnabled) {
    		// Add the sequence header.
    		report.addData(newReportEntry(" ", null));
    		report.addData(newReportEntry("Reduced Hash-Tree Sequence Nr." + sequenceNr, null));
    		report.addData(newReportEntry(" ", null));

    		// Hashes are listed in the same sorted order used for hashing, so the report shows the
    		// actual concatenation order.
    		ByteArraySorter sorter = new ByteArraySorter(sequence);
    		sorter.sort();
    		Vector sorted = sorter.getItems();
            // Loop over all hashes of the input

    		if (null != report) {
    			for (int loop = 0; loop < sorted.size(); loop++) {
    				byte[] next = (byte[])sorted.get(loop);
    				
    				String nextHash = ByteUtils.decodeTextWithMode(next, uppercaseHex);
    				entry = newReportEntry("Hashvalue  :", nextHash);
    				report.addData(entry);
    			}
    		}
        }
    }
    

    private void reportEntry(TextPair entry){
		if (reportEnabled && report!= null)
			report.addData(entry);    		    	
    }
    
    /**
     * A ProtocolException during the check is reported and returned as an invalid time stamp, not
     * propagated.
     */
    private SignatureStatus verifyTimestamp(byte[] tspData, byte[] baseHash, int nAtsOrder){
    	Log.debug ("verify Time Stamp !");
    	TextPair entry = null;
    	SignatureStatus result = SignatureStatus.TSP_SIG_INVALID;
    	String hashTobeChecked = null;
	    try {
	        hashTobeChecked = ByteUtils.decodeTextWithMode(baseHash, uppercaseHex);
			entry = newReportEntry("", null);
		    reportEntry(entry);
			entry = newReportEntry("Resulting Hash to be Checked against Time Stamp :", hashTobeChecked);
			 reportEntry(entry);
			 // Add the time stamp information header.
			 reportTimeStampInfo(tspData);

	    	
	        if (!checkTsp(tspData, baseHash)) {
			    // Create a report entry.
				reportTimestampResult(0, nAtsOrder);
				Log.error("doVerifyArchiveTimeStamp::TimeStamp Check was not successful!");
	            // Set the result status.
	            result = SignatureStatus.TSP_SIG_INVALID;
	        } else {
	            // Set the result status.
	            reportTimestampResult(1, nAtsOrder);
	            result = SignatureStatus.TSP_SIG_VALID;
	            Log.debug("-------!!!!!!!!!!Check was successful !!!!!! ----------");
	        }
	    } catch (ProtocolException pe) {
	        // Create a report entry.
         reportTimestampResult(0, nAtsOrder);
			Log.error("doVerifyArchiveTimeStamp::TimeStamp Check was not successful");
         // Set the result status.
         result = SignatureStatus.TSP_SIG_INVALID;
	    }
    	return result;
    }
  
    
    
//## Additional Logging Methods
	  
    /**
     * Adds the time stamp information header to the report.
     * @param timeStamp the time stamp
     * @throws ProtocolException 
     */
    private void reportTimeStampInfo(byte[] timeStamp) throws ProtocolException {
    	reportEntry(newReportEntry("", null));
    	reportEntry(newReportEntry("<u>Time Stamp Information</u>", null));
    	reportEntry(newReportEntry("", null));

    }
    
    /**
     * Gets the record reduced for chain currentOrder and hashes the resolved signature data with
     * the chain's algorithm. It then combines the caller's data hash with that hash through
     * calculateResultHash. Returns null if the reduced record is missing or empty, or if hashing
     * fails with TransportException.
     */
    private byte[] computeNewHashForExternalObject(String nextAlgName, int currentOrder, Hashtable<String, byte[]> data,  byte[] evidence) throws Exception {
    	
    	
    	Log.debug("computeNewHashForExternalObject::Current Order for Verifying=" + currentOrder);
    	// Get current alg
    	String internalAlg = nextAlgName;
    	Log.debug("computeNewHashForExternalObject::current internalAlg="+internalAlg);
    	// Initialize result
    	byte[] result = null;

    	// Check if we do have container.
   		byte[] nextContainer = removeArchiveChain(evidence, currentOrder);

   		if (null == nextContainer || nextContainer.length <= 0) {
   			return result;
   		}
   		
   		// Create our return value
   		byte[] hashOfContainerBinary = null;
   		byte[] byteDocumentHash = null;
   		try {
	   		RetrievalRequest request = new RetrievalRequest();
	   		DataHolder dataHolder = new DataHolder();
	   		dataHolder.setData(nextContainer);
	   		request.setEvidence(dataHolder);
	    	byte[] containerBinaryData = this.recordVerifier.resolveSignature(request).getContent();
	    	hashOfContainerBinary = this.hasher.calculateHash(containerBinaryData, internalAlg);
	    	Log.debug("computeNewHashForExternalObject::hashOfEvidenceRecord="+ByteUtils.decodeTextWithMode(hashOfContainerBinary,uppercaseHex));
			if (null==hashOfContainerBinary)
				Log.error("computeNewHashForExternalObject::hashOfEvidenceRecord is null");
			byteDocumentHash = this.lookupHash(internalAlg, data);
			Log.debug("computeNewHashForExternalObject::byteDocumentHash="+ByteUtils.decodeTextWithMode(byteDocumentHash,uppercaseHex));
			if (null==byteDocumentHash)
				Log.error("computeNewHashForExternalObject::byteDocumentHash is null");
	    	result = this.hasher.calculateResultHash(byteDocumentHash, hashOfContainerBinary, internalAlg);
	    	Log.debug("computeNewHashForExternalObject::hashOfContainerBinary="+ByteUtils.decodeTextWithMode(result,uppercaseHex));
	    
   		} catch (TransportException te) {
   			Log.error("Error computing new Hash Value for  Container");
   			result = null ;
   		}
    	if (null != result){
    		Log.debug("computeNewHashForExternalObject::result:hashOfContainerBinary="+ByteUtils.decodeTextWithMode(result,uppercaseHex));
    	}
    	
    	return result;
    }
    
    

  
 	/**
 	 * ArchiveChainNr is the 1-based chain position. A decoder failure is rethrown with code
 	 * ERROR_IMPOSSIBLE.
 	 */
 	private byte[] removeArchiveChain(byte[] fileData, int ArchiveChainNr) throws ProtocolException {
	  	Log.debug("Remove Chain from Evidence Record");
    	  try {
      		RetrievalRequest request = new RetrievalRequest();
      		DataHolder dataHolder = new DataHolder();
      		dataHolder.setData(fileData);
      		request.setEvidence(dataHolder);
      		request.setChainIndex(ArchiveChainNr);

      		return this.recordVerifier.resolveElement(request).getData();
      	} catch (ConfigException ce) {
      		Log.error(ce.getMessage());
     		throw new ProtocolException(ErrorCode.getCode(ErrorCode.ERROR_IMPOSSIBLE), ce.getMessage());
      	}
	}   

	/**
	 * Calculates the hash of our last archive time stamp.
	 * @param aMd the message digest
	 * @param aRecord the evidence record
	 * @param nCurrentOrder the chain order
	 * @param nAtsOrder the Time Stamp order
	 * @return the byte array containing the hash value
	 */
	private byte[] calculateHashOfLastArchiveTimeStamp(String aMd,
	            byte[] aRecord, int nCurrentOrder, int nAtsOrder)
	            throws ProtocolException {
	    // Calculate the hash of our last archive time stamp.
	    Log.debug("calculateHashOfLastArchiveTimeStampDOM::calculate Hash of last ArchiveTimeStamp");
	    byte[] value = null;
	    byte[] cert = null;
	    try {
  		RetrievalRequest request = new RetrievalRequest();
  		DataHolder dataHolder = new DataHolder();
  		dataHolder.setData(aRecord);
  		request.setEvidence(dataHolder);
  		// Chain and time stamp positions are both 1-based, as counted in verifyEvidenceRecord.
  		request.setChainIndex(nCurrentOrder);
  		request.setTreeIndex(nAtsOrder);
  		request.setLastChain(false);
      	cert = this.recordVerifier.resolveCertificate(request).getExtra();
    	} catch (ConfigException ce) {
        	throw new ProtocolException(ErrorCode.getCode(ErrorCode.ERROR_IMPOSSIBLE), ce.getMessage());
    	}		
		// When "tmp_path" is registered, the data is hashed from a temporary file instead of in
		// memory. The file name is appended directly to the folder, so the registered path must
		// end with a separator.
		String tmpFolder = (String) ObjectRegistry.getInstance().get("tmp_path");
		if (tmpFolder!=null){
			String nextTmpFile = IdGenerator.getInstance().nextId();
			try{
				String pathAndName = tmpFolder + nextTmpFile;

				ByteUtils.writeFile(pathAndName, cert);
				
				// Hashing is done by file path here, and the file is deleted only after the hash
				// is computed.
				value = this.hasher.calculateHashFromStrings(pathAndName, aMd);
				
				ByteUtils.deleteFile(pathAndName);
				
				return value;
				
			} catch (Exception te){
				throw new ProtocolException(ErrorCode.getCode(ErrorCode.ERROR_IMPOSSIBLE), te.getMessage());
			}
		} else {
			try{
				value = this.hasher.calculateHash(cert, aMd);
				return value;
			} catch (TransportException te){
				throw new ProtocolException(ErrorCode.getCode(ErrorCode.ERROR_IMPOSSIBLE), te.getMessage());
			}			
		}
	}
    
    /**
     * Sends the time stamp and expected hash through the native committer, using the committer's
     * value as the first argument. Only the first returned item is read, and only if its key is
     * "result" (case-insensitive). A null reply or any other key leads to false.
     */
    private boolean checkTsp(byte[] aTsp, byte[] hash) throws ProtocolException {
        Log.debug("checkTSP tspSize="+aTsp.length);
        Log.debug("OverSignService::checkTSP hashToBeChecked="+ByteUtils.decodeTextWithMode(hash,uppercaseHex));
		NativeCommandBuilder cb = NativeCommandBuilder.getInstance();
		String cmd = cb.verifyTimestamp(committer.getValue(), aTsp, hash);
		String res = committer.commit(cmd);      	   
		String hashValue = null;
		if (res!=null){
			Log.debug(" received answer ...");
			Log.debug(" received answer ...");
			Items receivedItems = JaxbService.getInstance().parseItems(res);
			if (null != receivedItems){
				List receivedItemList = receivedItems.getItem();
				Log.debug("Got Items!");
					Item nextItem = (Item)receivedItemList.get(0);
					String k = nextItem.getKey();
					String val = nextItem.getVal();
					if (k.compareToIgnoreCase("result")==0) {
						hashValue = val;
					}
					Log.debug("Got new Hash-Value:"+hashValue);
				}
			}
        return checkTstResult(hashValue);
    }
    
    /**
     * Integer.toHexString gives lower-case digits, and negative ints give eight digits in two's
     * complement. The comparison is case-sensitive, so the reply must match exactly. Only the
     * first code and the two codes that set result to true count as success. Every other listed or
     * unknown code is logged and returns false.
     */
    private boolean checkTstResult(String hex) {
    	boolean result = false;
    	if (null == hex) {
    		// No result received.
    		Log.debug("Check TST result:"+result);
    		return result;
    	}
    	if (hex.compareTo(Integer.toHexString(553660415))==0){
        	result = true;
        	Log.debug("received:"+Integer.toHexString(553660415));
        }
        else if (hex.compareTo(Integer.toHexString(-520085504))==0){
        	Log.debug("received:"+Integer.toHexString(-520085504));
        }
        else if (hex.compareTo(Integer.toHexString(-520085503))==0){
        	Log.debug("received:"+Integer.toHexString(-520085503));
        }
        else if (hex.compareTo(Integer.toHexString(-520085502))==0){
        	Log.debug("received:"+Integer.toHexString(-520085502));
        }
        else if (hex.compareTo(Integer.toHexString(-520085501))==0){
        	Log.debug("received:"+Integer.toHexString(-520085501));
        }
        else if (hex.compareTo(Integer.toHexString(-520085500))==0){
        	Log.debug("received:"+Integer.toHexString(-520085500));
        }
        else if (hex.compareTo(Integer.toHexString(-1593827323))==0){
        	Log.debug("received:"+Integer.toHexString(-1593827323));
        	result = true;
        }
        else if (hex.compareTo(Integer.toHexString(-1593827322))==0){
        	Log.debug("received:"+Integer.toHexString(-1593827322));
        	result = true;
        }
        else if (hex.compareTo(Integer.toHexString(-1593827322))==0){
        		Log.debug("received:"+Integer.toHexString(-1593827322));
        }
        Log.debug("Check TST result:"+result);
    	return result;
    }

  /**
   * Adds the last hash to the vector and calculates the hash over all
   * elements of the vector.
   * 
   * @param nd vector with all elements (hashes) to concatenate
   * @param byteLastHash the last hash to add
   * @param aMD the message digest to be used for the calculation of the hash value
   * @return the computed hash value
   * @throws ProtocolException thrown in case the hash could not be computed.
   */
  private byte[] appendAndComputeHash(Vector nd, byte[] byteLastHash, String aMD) throws ProtocolException{
	  Log.debug("calculateEvidenceHash <2>Current hash algorithm="+aMD);
	  // Adds byteLastHash into the caller's vector, so the caller sees the extra element
	  // afterwards.
	  nd.add(byteLastHash);
	  return computeEvidenceHash(nd, aMD);
  }
  
  /**
   * Sorts the hashes, concatenates them and calculates the hash value
   * over the concatenation.
   * 
   * @param nd vector with all elements (hashes) to concatenate
   * @param aMD the message digest to be used for the calculation of the hash value
   * @return the computed hash value, or null if no vector was given
   * @throws ProtocolException thrown in case the hash could not be computed.
   */

private byte[] computeEvidenceHash(Vector nd, String aMD) throws ProtocolException {

	// ##### Local variable declarations. #####
	ByteArraySorter sorter = null;
	byte[] value = null;

	if (nd == null) {
		return value;
	}

	// Sorting makes the result independent of the order hashes appear in the record.
	sorter = new ByteArraySorter(nd);
	sorter.sort();

	// Clone our items.
	Vector itemList = (Vector) sorter.getItems().clone();

	// Create our new concatenated byte array.
	byte[] concatenatedHashes = null;
	// Get the length of the first element.
	concatenatedHashes = new byte[((byte[]) itemList.get(0)).length * itemList.size()];

	int index = 0;
	Iterator iterator = itemList.iterator();
	byte[] tmp = null;

	while (iterator.hasNext()) {
		tmp = (byte[]) iterator.next();

		int length = tmp.length;
		System.arraycopy(tmp, 0, concatenatedHashes, index, tmp.length);

		index += length;
	}

    try {
        Log.debug("Current concatenated Hash :"+new String(ByteConverter.toHex(concatenatedHashes)).toUpperCase());
		value = hasher.calculateHash(concatenatedHashes, aMD);
        Log.debug("Current Computed Hash :"+new String(ByteConverter.toHex(value)).toUpperCase());
    } catch (TransportException te) {
		throw new ProtocolException(ErrorCode
				.getCode(ErrorCode.ERROR_IMPOSSIBLE), te.getMessage());
	}
	

	return value;
}
	
 
	
	
/**
 * Create a new report entry.
 * @param aLabel the label
 * @param aText the text
 * @return a new report entry
 */
	private TextPair newReportEntry(String aLabel, String aText) {
	
	// ##### Check if we can create the report, otherwise return null #####
	if (aLabel == null && aText == null) {
	    return null;
	}
	
	// ##### Local variable declarations. #####
	TextPair entry = new TextPair();
	
	if (null != aLabel) {
	    entry.setLabel(aLabel);
	}
	
	if (null != aText) {
	    entry.setText(aText);
	}
	
	// ##### Return the report entry. #####
	return entry;
	}

}
