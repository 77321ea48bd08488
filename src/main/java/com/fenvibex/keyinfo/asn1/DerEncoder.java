/*
 * Builds DER bytes: encodeLength makes the length header, encodeTagged puts a one-byte tag and
 * that header before a value, and concat joins the pieces. Structures nest when inner encodings
 * are passed as data to an outer encodeTagged.
 */
package com.fenvibex.keyinfo.asn1;

public class DerEncoder 
{
	/**
	 * The complete DER encoding of ASN.1 NULL: tag 0x05 with length 0.
	 */
	public static final byte[] NULL_PARAMS = {0x05, 0x00};
	
	/**
	 * Encodes a DER length field.
	 * @param length - length of the value
	 * @return the encoded length, or null if the length cannot be encoded
	 */
	public static byte[] encodeLength(int length)
	{
		byte[] result = null;
		// A negative length has no encoding and yields null.
		if (length < 0)
			return null;
		// Short form for 0..127: a single byte holds the length, so 100 gives 0x64.
		if (length < 0x80)
		{
			result = new byte[1];
			result[0] = (byte) (length & 0xff);
		}
		else if (length < 0x100)
		{
			// Long form: 0x81 says one length byte follows, so 200 gives 0x81 0xC8; each wider
			// branch adds one big-endian byte, up to four for any int.
			result = new byte[2];
			result[0] = (byte) 0x81;
			result[1] = (byte) (length & 0xff);
		}
		else if (length < 0x10000)
		{
			result = new byte[3];
			result[0] = (byte) 0x82;
			result[1] = (byte) ((length >> 8) & 0xff);
			result[2] = (byte) ((length >> 0) & 0xff);
		}
		else if (length < 0x1000000)
		{
			result = new byte[4];
			result[0] = (byte) 0x83;
			result[1] = (byte) ((length >> 16) & 0xff);
			result[2] = (byte) ((length >> 8) & 0xff);
			result[3] = (byte) ((length >> 0) & 0xff);
		}
		else
		{
			result = new byte[5];
			result[0] = (byte) 0x84;
			result[1] = (byte) ((length >> 24) & 0xff);
			result[2] = (byte) ((length >> 16) & 0xff);
			result[3] = (byte) ((length >> 8) & 0xff);
			result[4] = (byte) ((length >> 0) & 0xff);
		}
		// encoding exception
		return result;
	}

	/**
	 * Only single-byte tags 0..255 are accepted, and null data counts as empty; tag 0x04 with 3
	 * bytes gives 0x04 0x03 followed by the bytes.
	 */
	public static byte[] encodeTagged(int tag, byte[] data) 
	{
		// wrap tag is known primitive, constructed
		if (0 > tag || 0xff < tag)
            return null;
        
		int valueLength = (null == data ? 0 : data.length);
		byte[] tagBytes = null;
		byte[] lengthBytes = encodeLength(valueLength);
		byte[] result = null;
		
		if (null == lengthBytes)
		    return null;
		
		// no extended tag (long 4 byte tag), length valid, compose
		tagBytes = new byte[1];
		tagBytes[0] = (byte) (tag & 0xff);
		result = new byte[(tagBytes.length + lengthBytes.length) + valueLength];
		
		// copy segments
		System.arraycopy(tagBytes, 0, result, 0, tagBytes.length);
		System.arraycopy(lengthBytes, 0, result, tagBytes.length, lengthBytes.length);
		if (null != data && 0 < valueLength)
			System.arraycopy(data, 0, result, tagBytes.length + lengthBytes.length, data.length);

		return result;
	}

	/**
	 * Concatinates 2 byte arrays
	 */
	public static byte[] concat(byte[] a, byte[] b)
	{
		byte[] c = null;
		// If either array is null, the other array itself is returned rather than a copy; if both
		// are null, the result is null.
		if (null == a)
		{
			c = b;
		}
		else if (null == b)
		{
			c = a;
		}
		else
		{
			c = new byte[a.length + b.length];
			System.arraycopy(a, 0, c, 0, a.length);
			System.arraycopy(b, 0, c, a.length, b.length);
		}
		return c;
	}
}
