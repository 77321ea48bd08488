package com.fenvibex.asn12;

import com.fenvibex.logging.Log;

import java.io.ByteArrayOutputStream;

/**
 * A collection of methods for DER encoding: lengths, object identifiers and
 * TLV structures.
 */
final class DerEncoder
{

	/** an ASN.1 NULL (tag and length) */
	public static final byte[] NULL_PARAMS =
	{ 0x05, 0x00 };

	/**
	 * Class constructor A trivial constructor
	 */
	public DerEncoder()
	{
	}

	/**
	 * returning a byte array containing the DER encoding of a length
	 * 
	 * @param aLenght
	 *            the length to encode
	 * 
	 * @return a byte[], or null if the length cannot be encoded
	 */
	public static byte[] encodeLength(int aLenght)
	{
		// Short form below 128, e.g. 100 gives 64. Long form otherwise: 200 gives 81 C8, 300 gives
		// 82 01 2C. Lengths of 0x01000000 and above give the four-byte form 84 xx xx xx xx.
		byte[] result = null;

		if (aLenght < 128)
		{
			result = new byte[1];

			result[0] = (byte) (aLenght & 0xFF);

		}
		else if (aLenght < 256)
		{
			result = new byte[2];
			result[0] = (byte) (0x81);
			result[1] = (byte) (aLenght & 0xFF);

		}
		else if (aLenght < 0x00010000)
		{
			result = new byte[3];
			result[0] = (byte) (0x82);
			result[1] = (byte) ((aLenght >> 8) & 0xFF);
			result[2] = (byte) (aLenght & 0xFF);

		}
		else if (aLenght < 0x01000000)
		{
			result = new byte[4];
			result[0] = (byte) (0x83);
			result[1] = (byte) ((aLenght >> 16) & 0xFF);
			result[2] = (byte) ((aLenght >> 8) & 0xFF);
			result[3] = (byte) (aLenght & 0xFF);
		}
		else if (aLenght >= 0x01000000)
		{
			result = new byte[5];
			result[0] = (byte) (0x84);
			result[1] = (byte) ((aLenght >> 24) & 0xFF);
			result[2] = (byte) ((aLenght >> 16) & 0xFF);
			result[3] = (byte) ((aLenght >> 8) & 0xFF);
			result[4] = (byte) (aLenght & 0xFF);
		}
		else
		{
			result = null;
		}
		return result;
	}

	/**
	 * returning a byte array containing the DER-encoded Object Identifier. Note
	 * that the first two nodes are joined
	 * 
	 * @param anOid
	 *            an OID
	 * 
	 * @param isPrimitiv
	 *            whether the result is wrapped in an OBJECT IDENTIFIER TLV
	 * 
	 * @return a byte[], or null on error
	 */
	public static byte[] encodeOid(String anOid, boolean isPrimitiv)
	{

		// The first two arcs are joined as first * 40 + second. "1.2.840" gives 2A 86 48, since
		// 840 = 6 * 128 + 72.
		boolean firstNodeDone = false;

		Log.debug("Encoding OI=" + anOid);

		byte[] result = null;

		try
		{
			int x = 0, i = 0;
			long value = 0;
			long savedValue = 0;
			byte[] sbuf = new byte[1];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			firstNodeDone = true;

			if (0 == anOid.length())
			{
				return null;
			}

			for (;;)
			{
				i = anOid.indexOf(".", x); // check for next dot

				// The last arc has no trailing dot, so it runs to the end of the string.
				if (i < 0)
				{
					i = anOid.length();
				}

				value = Long.parseLong(anOid.substring(x, i), 10);

				if (0 == x)
				{ // the first node
					firstNodeDone = false;
					savedValue = value * 40;
				}
				else
				{ // the first two nodes are joined

					if (false == firstNodeDone)
					{
						value += savedValue;
						firstNodeDone = true;
					}

					// Leading zero septets are skipped, and every septet but the last has bit 0x80
					// set.
					if (0 < value)
					{
						boolean leadingZeros = true;

						for (x = 4; x >= 0; x--)
						{

							long septet = (value & (0x7F << (x * 7))) >> (x * 7);

							// only leading zero groups are skipped
							if (0 != septet || !leadingZeros)
							{
								leadingZeros = false;

								if (0 < x)
								{
									septet |= 0x80;
								}

								sbuf[0] = (byte) septet;
								baos.write(sbuf);
							}
						}
					}
					else
					{ // also encoding "0" Values
						// A zero arc still needs one byte.
						sbuf[0] = (byte) 0;
						baos.write(sbuf);
					}
				}

				x = i + 1;
				i++;

				if (x >= anOid.length())
				{
					break;
				}
			}

			// A single-arc OID writes nothing and returns null. Non-numeric arcs or a null string
			// also give null through the catch.
			if (0 < baos.size())
			{
				result = baos.toByteArray();

				if (true == isPrimitiv)
				{
					result = encodeTlv(0x06, result);
				}
			}

		}
		catch (Exception e)
		{
			Log.error("ERROR = " + e.getMessage());
			return null;
		}
		return result;
	}

	/**
	 * returning a byte array containing a well-formed DER-TLV-String
	 * 
	 * @param nTag
	 *            an ASN1-Tag
	 * 
	 * @param aContent
	 *            the content bytes
	 * 
	 * @return a byte[], or null if the tag or length cannot be encoded
	 */
	public static byte[] encodeTlv(int nTag, byte[] aContent)
	{
		Log.debug("Encode nTag=" + nTag);

		byte[] ret = null;

		// Only single-byte tags are written. encodeTlv(0x04, {AA}) gives 04 01 AA.
		if ((0 > nTag) || (255 < nTag))
		{
			return null;
		}

		byte[] lenght = encodeLength(aContent.length);

		if (null == lenght)
		{
			return null;
		}

		byte[] tag =
		{ (byte) (nTag & (byte) 0xFF) };

		ret = new byte[tag.length + lenght.length + aContent.length];

		System.arraycopy(tag, 0, ret, 0, tag.length);

		System.arraycopy(lenght, 0, ret, tag.length, lenght.length);
		System.arraycopy(aContent, 0, ret, tag.length + lenght.length,
				aContent.length);

		return ret;
	}
}
