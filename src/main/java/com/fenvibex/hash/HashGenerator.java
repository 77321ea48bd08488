/*
 * Requests hashes over a shared NativeCommitter. Each request is built by NativeCommandBuilder
 * with the session value, committed, and the XML answer is parsed by JaxbService into a list of
 * key/value Items. Both parsing loops read these items in order: an "oid" item remembers the
 * current OID, and a "hash" item stores its Base642-decoded value under that OID.
 * calculateResultHash combines two hashes by hashing their ordered concatenation through
 * calculateHash.
 */
package com.fenvibex.hash;

import com.fenvibex.converters.Base642;
import com.fenvibex.errors.TransportException;
import com.fenvibex.evidence.verify.NativeCommitter;
import com.fenvibex.util.ByteUtils;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.jaxb.JaxbService;
import com.fenvibex.jaxb.gen.Item;
import com.fenvibex.jaxb.gen.Items;
import com.fenvibex.logging.Log;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class HashGenerator
{
	private NativeCommitter session;

	public HashGenerator(NativeCommitter session) throws TransportException
	{
		this.session = session;
		Log.info("Hash Generator is initialized!");
	}

	/**
	 * Returns null without sending anything when data is null; it also returns null when the
	 * answer or its parsed Items is null.
	 */
	public byte[] calculateHash(byte[] data, String algorithmName) throws TransportException
	{
		if (data == null)
		{
			Log.error("Data for computing Hash is null");
			return null;
		}
		Log.info("calculateHashBinary::data_size=" + data.length);

		byte[] buf = null;

		Log.info("calculateHashBinary::internalAlgorithm:" + algorithmName);

		String XMLrequest = null;
		XMLrequest = NativeCommandBuilder.getInstance().getHash(session.getValue(), data, algorithmName);

		String XMLanswer = session.commit(XMLrequest);
		Hashtable<String, byte[]> hashRecords = new Hashtable<String, byte[]>();

		if (XMLanswer != null)
		{
			Log.info(" received answer ...");
			Items dataRecords = JaxbService.getInstance().parseItems(XMLanswer);
			if (null != dataRecords)
			{

				List<Item> list = dataRecords.getItem();
				Log.info("Got Items!");
				String strItemOID = null;
				String strItemHashVal = null;

				boolean bDataRecordReady = false;

				for (Item item : list)
				{

					String strItemName = item.getKey();
					String strItemVal = item.getVal();

					// Key names match case-insensitively. For the items oid=A, hash=X, oid=B,
					// hash=Y, the result is {A: decode(X), B: decode(Y)}, and a hash that comes
					// before any oid is dropped.
					if (strItemName.compareToIgnoreCase("oid") == 0)
						strItemOID = strItemVal;
					if (strItemName.compareToIgnoreCase("hash") == 0)
					{
						strItemHashVal = strItemVal;
						bDataRecordReady = true;
					}

					if (bDataRecordReady)
					{
						Log.info("Item-OID:" + strItemOID);
						Log.info("Item-strItemHashVal:" + strItemHashVal);
						if (strItemOID != null)
							hashRecords.put(strItemOID, Base642.decode(strItemHashVal));
						bDataRecordReady = false;
					}

				}
				// The result is the hash stored under the last OID seen; it is null if no OID
				// appeared or none was stored under that OID.
				buf = (strItemOID == null) ? null : hashRecords.get(strItemOID);

				Log.info("Got new Hash-Value:" + ((null == buf) ? null : ByteUtils.decodeText(buf)));
			}
		}

		return buf;
	}

	public byte[] calculateHashFromStrings(String ErSession, String dataname) throws TransportException
	{
		return null;
	}

	/**
	 * Both arguments must be non-null. The smaller one by compareBytes goes first, so argument
	 * order does not matter: hash1={0x05} and hash2={0x03} both give buf={0x03,0x05}.
	 */
	public byte[] calculateResultHash(byte[] hash1, byte[] hash2, String algorithmName) throws TransportException
	{
		Log.info("make result Hash binary !");

		byte[] buf;
		byte[] hashvalue = null;

		buf = new byte[hash1.length + hash2.length];

		// concatenate both hashes, the smaller one first
		if (ByteUtils.compareBytes(hash1, hash2) < 0)
		{
			System.arraycopy(hash1, 0, buf, 0, hash1.length);
			System.arraycopy(hash2, 0, buf, hash1.length, hash2.length);
		}
		else
		{
			System.arraycopy(hash2, 0, buf, 0, hash2.length);
			System.arraycopy(hash1, 0, buf, hash2.length, hash1.length);
		}
		hashvalue = calculateHash(buf, algorithmName);

		return hashvalue;
	}

	public Hashtable<String, byte[]> fetchHashes(Vector<String> Oids) throws TransportException
	{
		StringBuffer strSet = new StringBuffer();

		// Every OID is followed by a semicolon, so ["a","b"] becomes "a;b;", and an empty vector
		// gives "".
		for(String item:Oids)
			strSet.append(item+";");

		Log.info("Algorithm-OIDs:" + strSet);

		String XMLrequest = null;
		XMLrequest = NativeCommandBuilder.getInstance().getHashByOid(session.getValue(), strSet.toString());

		Log.info(" received answer :" + XMLrequest);

		String XMLanswer = session.commit(XMLrequest);
		Hashtable<String, byte[]> hashRecords = new Hashtable<String, byte[]>();

		if (XMLanswer != null)
		{
			Items dataRecords = JaxbService.getInstance().parseItems(XMLanswer);
			if (null != dataRecords)
			{
				List<Item> list = dataRecords.getItem();
				Log.info("Got Items!");
				String strItemOID = null;
				String strItemHashVal = null;

				boolean bDataRecordReady = false;

				for (Item item : list)
				{
					String strItemName = item.getKey();
					String strItemVal = item.getVal();

					if (strItemName.compareToIgnoreCase("oid") == 0)
						strItemOID = strItemVal;

					if (strItemName.compareToIgnoreCase("hash") == 0)
					{
						strItemHashVal = strItemVal;
						bDataRecordReady = true;
					}

					if (bDataRecordReady)
					{
						Log.info("Item-OID:" + strItemOID);
						Log.info("Item-strItemHashVal:" + strItemHashVal);
						if (strItemOID != null)
							hashRecords.put(strItemOID, Base642.decode(strItemHashVal));
						bDataRecordReady = false;
					}
				}
			}
		}
		return hashRecords;
	}

}
