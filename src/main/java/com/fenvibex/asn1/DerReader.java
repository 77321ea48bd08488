package com.fenvibex.asn1;

import java.util.ArrayList;
import java.util.List;

/**
 * Minimal DER reader over data[startOffset, limit). readTag reads one tag and length header at pos
 * and moves pos past the whole element. enterSequence moves into the content of the last element
 * read. A tag is always exactly the first octet.
 */
public class DerReader 
{
	protected byte[] data = null;
	int startOffset;
	int pos; // refers to current position within the byte[] - may be changed.
	int limit;
	int tag;
	int headerLen;
	int contentStart; // start of the content of the recently read tag
	int contentLen; // length of the content of the recently read tag
	boolean hasNext;
	boolean lenient;
	List history = null; // saved reader states

	public DerReader(byte[] initData) 
	{
		this.setData(initData);
	}

	public DerReader(byte[] initData, int initStart, int initEnd) 
	{
		this.setRange(initData, initStart, initEnd);
	}

	public void setData(byte[] initData) 
	{
		this.setRange(initData, 0, (null == initData) ? -1 : initData.length);
	}

	public void setRange(byte[] initData, int initStart, int initEnd) 
	{
		this.data = initData;
		this.startOffset = initStart;
		this.pos = initStart;
		// limit is clamped to the array length. A null array gives limit 0, so every read returns
		// -1.
		this.limit = (null == initData) ? 0 : ((initData.length < initEnd) ? initData.length : initEnd);
		this.tag = -1;
		this.headerLen = 0;
		this.contentStart = initStart;
		this.contentLen = 0;
		// hasNext starts false for a null array or an empty or negative range.
		this.hasNext = (null == initData) ? false : ((initStart >= 0) && (initStart < initEnd));
		this.lenient = false;
		this.history = new ArrayList(); 
	}

	@Override
	public Object clone() 
	{
		// The copy starts at the current pos with fresh state. Tag, header, content fields and
		// history are not copied.
		return new DerReader(this.data, this.pos, this.limit);
	}

	public long enterSequence() 
	{
		this.tag = -1;

		if (this.contentStart >= this.limit) 
		{
			return -1;
		}

		// Refuses when no header has been read yet or the content lies at or past limit. tag is
		// already -1 in that case.
		if (0 >= this.headerLen) 
		{
			return -1;
		}

		// Store our current reading point on the stack:
		this.history.add(this.clone()); // put current point on stack

		// Prepare to enter the module:
		this.pos = this.contentStart; // continue with module content
		// Later reads stay inside the entered element. Example: a 2-byte header at 10 with length
		// 5 gives pos 12 and limit 17.
		this.limit = this.contentStart + this.contentLen; // up to content end
		this.headerLen = 0; // clear header data
		this.contentLen = 0;

		// Parse the new top element:
		return this.readTag();
	}

	long getTagValue() 
	{
		return this.tag;
	}

	int getContentStart() 
	{
		return this.contentStart;
	}

	/**
	 * Returns the tag (0..255) on success. Returns -1 if no complete header fits before limit.
	 * Returns -2 if the length is negative or, unless lenient, runs past limit; tag is then -1 and
	 * pos is unchanged.
	 */
	int readTag() 
	{
		int retCode = -2;
		int len = 0;
		int byteCount = 2;
		int tag;

		if (this.pos >= this.limit) 
		{
			return -1;
		}

		this.tag = -1;

		// Read is done from here:
		tag = this.data[this.pos] & 255;

		// Determine length (implicitely the header length):
		switch (tag) 
		{
			// A zero octet is taken as a one-byte element with no length octet.
			case 0:
				// type=end-of-data-marker.
				len = 0;
				byteCount = 1;
				break;

			case -1:
				len = 0;
				byteCount = 1;
				break;

			default:
				// length might be extended to more octets:
				// check if we can get the length octet:
				if (this.pos + 1 >= this.limit) 
				{
					return -1;
				}

				// Read first of possibly multiple length octets.
				// Since here is a int value & it is read as byte, make the masking
				len = this.data[this.pos + 1] & 255;

				switch (len) 
				{
					case 132:
						// 0x84 = 10000100b = 0x80 | 0x04
						// One length octet with 0x04 data octets: get all octets...
						if ((this.pos + 1 + 4) >= this.limit) 
						{ 
							return -1;
						}
						// Example: 84 00 01 02 03 gives length 66051. If the first length octet is
						// 0x80 or higher, the result is negative and readTag returns -2.
						len =
							  ((((((this.data[this.pos + 2] & 255) << 8)
							+ (this.data[this.pos + 3] & 255)) << 8)
							+ (this.data[this.pos + 4] & 255)) << 8)
							+ (this.data[this.pos + 5] & 255);
						byteCount = 6; // 2 (tag+0x84) + 4 length octets.
						break;

					case 131:
						// 0x83 = 10000011b = 0x80 | 0x03
						// One length octet with 0x03 data octets: get all octets...
						if ((this.pos + 1 + 3) >= this.limit) 
						{
							return -1;
						}
						len =
							  ((((this.data[this.pos + 2] & 255) << 8)
							+ (this.data[this.pos + 3] & 255)) << 8)
							+ (this.data[this.pos + 4] & 255);
						byteCount = 5;
						break;

					case 130:
						// 0x82 = 10000010b = 0x80 | 0x02
						// One length octet with 0x02 data octets: get all octets...
						if ((this.pos + 1 + 2) >= this.limit) 
						{
							return -1;
						}
						len =
							  ((this.data[this.pos + 2] & 255) << 8)
							+ ((this.data[this.pos + 3] & 255));
						byteCount = 4; // 2 (tag+0x82) + 2 length octets.
						break;

					case 129:
						// 0x81 = 10000001b = 0x80 | 0x01
						// One length octet with 0x01 data octet: get both octets
						if ((this.pos + 1 + 1) >= this.limit) 
						{
							return -1;
						}
						len = (this.data[this.pos + 2] & 255);
						byteCount = 3;
						break;

					case 128:
						// indefinite length: take everything up to the limit
						if ((this.pos + 1 + 0) >= this.limit) 
						{
							return -1;
						}
						// Example: pos 0 and limit 10 give len 8, so any end-of-contents octets
						// count as content.
						len = (this.limit - this.pos) - 2;
						byteCount = 2;
						break;

					default:
						// Length octet is known at once (lenght data is less or equal 127 octets):
						byteCount = 2; // 1 tag + 1 length octet
						break;
				}
		}

		// end is computed as a long, so a large four-octet length cannot overflow the comparison
		// with limit.
		long end = (long) this.pos + byteCount + len;

		// More data follows within the current limit:
		this.hasNext = (len >= 0) && (end < this.limit);
		// Fail on a negative length and, unless lenient, if the announced length exceeds the limit.
		if ((len < 0) || (!this.lenient && (end > this.limit))) 
		{
			retCode = -2; // data announced are missing
		}
		else // Good DER data...
		{
			this.contentStart = this.pos + byteCount;
			this.contentLen = len;
			this.headerLen = byteCount;
			this.pos += (byteCount + len);
			this.tag = tag;
			retCode = tag;
		}

		return retCode;
	}

	String readString() 
	{
		// Decodes the content with the platform default charset.
		return new String(this.data, this.contentStart, this.contentLen);
	}
}
