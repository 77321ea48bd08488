/*
 * Runs a whole evidence-record check inside its constructor. It reads the session value and
 * Base642-decoded binary data from the parameters, then validates the data as ASN.1 and collects
 * its OIDs. Each OID becomes an AlgorithmName value, and HashGenerator fetches hashes for those
 * values. EvidenceVerifier then checks the record against those hashes. The resulting protocol and
 * a dismissOk request are each built by NativeCommandBuilder and committed through the shared
 * NativeCommitter session.
 */
package com.fenvibex.evidence.verify;

import com.fenvibex.converters.Base642;
import com.fenvibex.errors.HashException;
import com.fenvibex.errors.ProtocolException;
import com.fenvibex.errors.TransportException;
import com.fenvibex.hash.HashGenerator;
import com.fenvibex.crypto.tsp.AlgorithmName;
import com.fenvibex.crypto.tsp.EvidenceFormat;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

public class ErVerifier
{
	private byte[]					binaryData;
	private NativeCommitter			session;
	private List<String> 			oids;

	public ErVerifier(Map<String, String> parameters)
	{
		binaryData = null;
		session =null;
		oids = null;
		// session was set to null just above, so this branch always runs; the committer has to
		// exist before processParameters calls session.setValue.
		if (null == session)
		{
			session= new NativeCommitter();
		}
		Log.info("Get Paramenters ....");
		processParameters(parameters);

	    EvidenceFormat format = EvidenceFormat.ASN1;

		// Validate the binary data and collect its OIDs
		com.fenvibex.asn12.Asn1Validator hrg = null;
		try
		{
			hrg = new com.fenvibex.asn12.Asn1Validator(format, true);
			// binaryData holds whatever processParameters decoded from bin_data, or stays null if
			// no such key was given.
			if (hrg.verify(binaryData))
			{
				oids = hrg.getOids();
			}
			else
			{
				Log.error("binary data rejected by validator");
				// A rejection here, or a HashException, ends construction early: no hashes are
				// fetched and nothing is committed.
				return;
			}
		}
		catch (HashException e)
		{
			Log.error(e.getMessage());
			return;
		}

		Vector<String> vOids = new Vector<String>();
		
	    for(String oid:oids)
	    {
	     	// Each OID is mapped to its AlgorithmName value for fetchHashes, and vOids keeps the
	     	// order in which getOids returned them.
	     	AlgorithmName an = hrg.getAttribute(oid);
			vOids.add(an.getValue());
		}

		Log.info("OIDS:"+vOids.toString());

		Log.info("Get HashRecords ....");
		HashGenerator aHashGenerator = null;
		Hashtable<String, byte[]> fetchedHashes = null;

		try 
		{
			aHashGenerator = new HashGenerator(session);
			fetchedHashes = aHashGenerator.fetchHashes(vOids);
		}
		catch (TransportException e)
		{
			System.out.println(e.getMessage());
			// Transport and protocol failures end the JVM with status 1 instead of returning.
			System.exit(1);
		}
		EvidenceVerifier evidenceVerifier = null;
		boolean bOSMode = true;
		byte[] verificationProtocol = null;

		Log.info("Do verify ER");
		try 
		{
			evidenceVerifier = new EvidenceVerifier("uuid", format, bOSMode, session);
			verificationProtocol = evidenceVerifier.verifyEvidenceRecord(binaryData, fetchedHashes);
		}
		catch (ProtocolException e)
		{
			System.out.println(e.getMessage());
			System.exit(1);
		}
		Log.info("Delivering Protocol....");
		String XmlRequest = null;
		 // The verification protocol is committed first and dismissOk second, and both requests
		 // carry the session value taken from the parameters.
		 XmlRequest =NativeCommandBuilder.getInstance()
				 .setVerificationProtocol(session.getValue(), verificationProtocol);
		session.commit(XmlRequest);
		
		Log.info("Sending Dismiss_OK");
		XmlRequest=NativeCommandBuilder.getInstance().dismissOk(session.getValue());
		session.commit(XmlRequest);
	}
    
	/**
	 * Processes the parameters passed to the constructor.
	 */
	private void processParameters(Map<String, String> parameters)
	{
		Log.debug("processing ...");
		if (null != parameters)
		{
			for (Entry<String, String> e : parameters.entrySet())
			{
				String key = e.getKey();
				String val = e.getValue();
				// Keys match case-insensitively and all other keys are ignored; if two keys differ
				// only in case, the one the map iterates last wins.
				if (key.equalsIgnoreCase("session"))
				{
					session.setValue(val);
				}
				else if (key.equalsIgnoreCase("bin_data"))
				{
					binaryData = Base642.decode(val);
				}
			}
		}
		else
			Log.error(" no parameters!");
	}

}
