package com.fenvibex.asn12;

import java.util.ArrayList;
import java.util.List;

/*
 * Reader for BER/DER encoded data according to ITU X.690
 */
final class Asn1Reader {
	// state
	protected byte[] data = null;
	/**
	 * First index of the range; restoreState copies it back from the saved reader.
	 */
	protected int start;
	// position
	protected int pos;
	protected int limit;
	// context
	protected int tag;
	protected int headerLength;
	protected int contentStart;
	protected int contentLength;
	// flags
	protected boolean hasMore;
	protected boolean strict;
	// stack
	protected List savedStates = null;

	/*
	 * ===================================================================
	 * 
	 * properties
	 * 
	 * ===================================================================
	 */
	public Asn1Reader(byte[] data) {
		setData(data);
	}
	
	public Asn1Reader(byte[] data, int start, int end) {
		setRange(data, start, end);
	}
	
	public void setData(byte[] data) {
		setRange(data, 0, null == data ? -1 : data.length);
	}

	public void setRange(byte[] data, int start, int end) {
		this.data = data;
		this.start = start;
		this.pos = start;
		// The limit is clamped to the array length. Null data gives limit 0, so readTag returns -1
		// at once.
		this.limit = null == data ? 0 : data.length < end ? data.length : end;
		this.tag = -1;
		this.headerLength = 0;
		this.contentStart = start;
		this.contentLength = 0;
		// hasMore is false for null data and for an empty or negative-start range.
		this.hasMore = null == data ? false : (0 <= start && start < end);
		this.strict = false;
		this.savedStates = new ArrayList();
	}
	
	/*
	 * ===================================================================
	 * 
	 * clone & restore
	 * 
	 * ===================================================================
	 */
	@Override
	public Object clone() {
		// The copy keeps only the current position and limit. Its tag is reset to -1, its header
		// and content lengths to 0, and its contentStart equals pos.
		return new Asn1Reader(this.data, this.pos, this.limit);
	}

	/*
	 * ===================================================================
	 * 
	 * enter for constructed types again
	 * 
	 * ===================================================================
	 */
	public int enterConstructed() {
		this.tag = -1;
		// Returns -1 if the current element's content does not start inside the limit.
		if (this.contentStart >= this.limit) {
			return -1;
		}
		// A successful readTag must come first; headerLength is still 0 after setRange or after
		// entering.
		if (0 >= this.headerLength) {
			return -1;
		}
		// save current values
		this.savedStates.add(clone());
		this.pos = this.contentStart;
		// Later reads are confined to this element's content bytes.
		this.limit = this.contentStart + this.contentLength;
		this.headerLength = 0;
		this.contentLength = 0;
		return readTag();
	}

	public void restoreState() {
		if (0 >= this.savedStates.size()) {
			return;
		}
		Asn1Reader reader = (Asn1Reader) this.savedStates.get(this.savedStates.size() - 1);
		this.savedStates.remove( this.savedStates.size() - 1 );
		this.start = reader.start;
		this.pos = reader.pos;
		this.limit = reader.limit;
		this.tag = reader.tag;
		this.headerLength = reader.headerLength;
		this.contentStart = reader.contentStart;
		this.contentLength = reader.contentLength;
		this.hasMore = reader.hasMore;
		this.strict = reader.strict;
	}

	/*
	 * ===================================================================
	 * 
	 * type identifier & length encoding
	 * 
	 * ===================================================================
	 */
	public int readTag() {
		if (this.pos >= this.limit) {
			return -1;
		}
		this.tag = -1;
		int c0 = 0;
		int c1 = 0;
		int c2 = 0;
		int tagType = -1;
		int tagBytes = 0;
		/*
		 * read tag which is the first byte of the encoding
		 * 
		 * read the type tag octet which indicates the type of the encoded
		 * element
		 * 
		 * Bits: 8 7 - Class (00 - universal, 01 - application specific, 10 -
		 * context specific, 11 - private) 6 - 0 primitive, 1 constructed 5 1 -
		 * 30 - Tag Number
		 */
		c0 = this.data[this.pos] & 0xff;
		// The whole first octet is returned as the tag: class bits, constructed bit and number
		// together.
		tagType = c0;
		tagBytes = 1;

		// end-of-contents octets of an indefinite length encoding (0x00 0x00)
		if (0 == tagType) {
			// no length octets are read, the content is empty
			c2 = 0;
		} else {
			if (this.pos + 1 >= this.limit) {
				return -1;
			}
			/*
			 * read length which is the second byte of the encoding
			 * 
			 * according to BER-RULES the length octets contain the length of the
			 * contents
			 * 
			 * 1st byte: determines length form: short 0 - 127 | long 128 - 255
			 * 
			 * short form (bit 8 - 0): bit 7 to 1 indicate the length, bit 8 is 0
			 * 
			 * long form (bit 8 - 1): bit 7 to 1 indicate the number of following
			 * octets which hold the length of the contents
			 */
			c1 = this.data[this.pos + 1] & 0xff;
			c2 = 0;
			
			// indefinite length and long forms with up to four length octets
			if (0x80 == c1) { // indefinite length encoding
				if (this.pos + 1 + 0 >= this.limit) {
					return -1;
				}
				// Indefinite length takes all bytes left up to the limit as content. For example,
				// pos 10 and limit 30 give 18.
				c2 = (this.limit - this.pos - 2);
				tagBytes += 1; // tag and length octet
			} else if (0x81 == c1) {
				if (this.pos + 1 + 1 >= this.limit) {
					return -1;
				}
				c2 = this.data[this.pos + 2] & 0xff;
				tagBytes += 2;
			} else if (0x82 == c1) {
				if (this.pos + 1 + 2 >= this.limit) {
					return -1;
				}
				c2 = (((this.data[this.pos + 2] & 0xff) << 8) 
					+ (this.data[this.pos + 3] & 0xff));
				tagBytes += 3;
			} else if (0x83 == c1) {
				if (this.pos + 1 + 3 >= this.limit) {
					return -1;
				}
				c2 = (((this.data[this.pos + 2] & 0xff) << 8) 
					+ (this.data[this.pos + 3] & 0xff) << 8) 
					+ (this.data[this.pos + 4] & 0xff);
				tagBytes += 4;
			} else if (0x84 == c1) {
				if (this.pos + 1 + 4 >= this.limit) {
					return -1;
				}
				// Four length octets can exceed int range and wrap negative; the 0 <= c2 check
				// below rejects that. For example, 84 00 00 01 00 gives 256 with a 6-byte header.
				c2 = (((((this.data[this.pos + 2] & 0xff) << 8) 
					+ (this.data[this.pos + 3] & 0xff) << 8) 
					+ (this.data[this.pos + 4] & 0xff)) << 8) 
					+ (this.data[this.pos + 5] & 0xff);
				tagBytes += 5;
			} else {
				// Any other length octet is the length itself. For example, 0x05 gives 5 content
				// bytes after a 2-byte header.
				tagBytes++;
				c2 = c1;
			}
		}

		// Computed as long so a large length cannot overflow the sum.
		long end = (long) this.pos + tagBytes + c2;
		this.hasMore = (end < this.limit);

		int type = -1;
		// In strict mode the element may reach past the limit, up to the end of the array.
		if (0 <= c2 && end <= (this.strict ? this.data.length : this.limit)) {
			/* update state */
			this.contentStart = this.pos + tagBytes;
			this.contentLength = c2;
			this.headerLength = tagBytes;
			this.pos += tagBytes + c2;
			this.tag = tagType; // type
			type = tagType;
		} else {
			/* state is untouched */
			type = -2;
		}
		return type;
	}

	/*
	 * ===================================================================
	 * 
	 * reading contents
	 * 
	 * ===================================================================
	 */
	public byte[] getContents() {
		return getContentsFrom(0);
	}

	public byte[] getEncoded() {
		// Rebuilds tag, length and content from contentStart minus headerLength. Before any
		// readTag both lengths are 0, giving an empty array.
		byte[] content = new byte[this.contentLength + this.headerLength];
		System.arraycopy(this.data, this.contentStart - this.headerLength, content, 0,
			this.contentLength + this.headerLength);
		return content;
	}

	public byte[] getContentsFrom(int offset) {
		// The offset must lie between 0 and contentLength, or the allocation or copy throws.
		byte[] content = new byte[this.contentLength - offset];
		System.arraycopy(this.data, this.contentStart + offset, content, 0, this.contentLength - offset);
		return content;
	}

	/*
	 * ===================================================================
	 * 
	 * helpers
	 * 
	 * ===================================================================
	 */
	public static String decodeOid(byte[] octets) {
		// Each arc is base-128 with the high bit marking continuation. An empty array yields "",
		// and a final octet with the high bit set adds nothing.
		StringBuffer param = new StringBuffer();
		if (0 < octets.length) {
			long x = 0;
			for (int i = 0; i < octets.length; i++) {
				x = x << 7;
				x = x | (octets[i] & 0x7F);
				if (0 == (octets[i] & 0x80)) {
					if (0 < param.length()) {
						param.append(".");
						param.append(String.valueOf(x));
					} else {
						// The first arc pair is packed as 40*a+b. For example, 0x2A (42) gives
						// "1.2", and 81 00 (128) gives "2.48".
						if (80 > x) {
							param.append(String.valueOf(x / 40)); // 0,1,2
							param.append(".");
							param.append(String.valueOf(x % 40));
						} else {
							param.append("2.");
							param.append(String.valueOf(x - 80));
						}
					}
					x = 0;
				}
			}
		}
		return (param.toString());
	}
	
}
