/*
 * Walks DER elements inside a window [pos, limit) of one byte array. readTag decodes the header at
 * pos, records where the value starts and how long it is, and moves pos past the element, so
 * repeated calls step through siblings. nextTag saves a copy of the reader on marks, narrows the
 * window to the last value and reads its first child. readString and readBytes return the last
 * element's value.
 */
package com.fenvibex.keyinfo.asn1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Simple reader for DER tag/length/value elements in a byte array
 */
public class DerReader 
{
	protected byte[] data = null;

	int start;
	int pos;
	int limit;
	
	int tag;
	int headerLength;
	int valueStart;
	int valueLength;
	
	boolean hasMore;
	boolean lenient;

	List<Object> marks = null;

	public DerReader(byte[] data) 
	{
		reset(data);
	}

	public DerReader(byte[] data, int off, int len) 
	{
		reset(data, off, len);
	}

	public void reset(byte[] data) 
	{
		reset(data, 0, null == data ? -1 : data.length);
	}

	/**
	 * len is the exclusive end index, not a count from off, and is capped at data.length; mark
	 * relies on this by passing limit. Null data gives an empty window with hasMore false.
	 */
	public void reset(byte[] data, int off, int len) 
	{
		this.data = data;
		start = off;
		pos = off;
		limit = (null == data ? 0 : (data.length < len ? data.length : len));
		tag = -1;
		headerLength = 0;
		valueStart = off;
		valueLength = 0;
		hasMore = (null == data ? false : (off >= 0 && off < len));
		lenient = false;
		marks = new ArrayList<Object>();
	}

	public Object mark()
	{
		return new DerReader(data, pos, limit);
	}

	public int nextTag() 
	{
		pushState();
		return readTag();
	}

	public void pushState() 
	{
		marks.add(mark());
		tag = -1;
		// The window shrinks to the value of the element read last. On a fresh reader valueLength
		// is 0, so nextTag returns -1 until readTag has read an outer element.
		pos = valueStart;
		limit = valueStart + valueLength;
		headerLength = 0;
		valueLength = 0;
	}

	public int readTag() 
	{
		if (pos >= limit) return -1;
		
		tag = -1;
		int readTag = -1;
		int op;
		int op1 = data[pos] & 0xff;
		int hdrLen;
		int len = 0;
		
		switch(op1) 
		{
			case 0:
				len = 0;
				hdrLen = 1;
				break;
					
			case -1:
				len = 0;
				hdrLen = 1;
				break;
					
			default :
				if (pos + 1 >= limit) return -1;
				op = data[pos+1] & 0xff;
				switch(op) 
				{
					case 0x80:
						if (pos + 1 + 0 >= limit) return -1;
						len = limit - pos - 2;
						hdrLen = 2;
						break;
						
					case 0x81:
						if (pos + 1 + 1 >= limit) return -1;
						len = data[pos+2] & 0xff;
						hdrLen = 3;
						break;
								   
					case 0x82:
						if (pos + 1 + 2 >= limit) return -1;
						len = ((data[pos+2]&0xff) << 8) + (data[pos+3]&0xff);
						hdrLen = 4;
						break;
									
					case 0x83:
						if (pos + 1 + 3 >= limit) return -1;
						len = ((((data[pos+2]&0xff) << 8) + (data[pos+3]&0xff) << 8) + (data[pos+4]&0xff));
						hdrLen = 5;
						break;
										
					case 0x84:
						if (pos + 1 + 4 >= limit) return -1;
						// The four length bytes combine big-endian into an int, so a first byte of
						// 0x80 or more makes len negative and leads to -2.
						len = ((((((data[pos+2]&0xff) << 8) + (data[pos+3]&0xff) << 8) + (data[pos+4]&0xff) << 8) + (data[pos+5]&0xff)));
						hdrLen = 6;
						break;
										
					default:
						// short form: the length byte is the length itself
						len = op;
						hdrLen = 2;
				}
				break;
		}
		
		hasMore = len < limit - pos - hdrLen;
		// -2 means the length is negative or runs past limit while lenient is off; pos and the
		// value fields then stay unchanged. For 30 03 02 01 05, len 3 exactly fits and pos becomes
		// 5.
		if (len < 0 || (!lenient && len > limit - pos - hdrLen))
		{
			readTag = -2;
		}
		else
		{
			valueStart = pos + hdrLen;
			valueLength = len;
			headerLength = hdrLen;
			pos += hdrLen + len;
			tag = op1;
			readTag = op1;
		}
		
		return readTag;
	}


	public String readString()
	{
		return new String(data, valueStart, valueLength);
	}
	
	
	public byte[] readBytes(boolean complete)
	{
		byte[] data = null;
		// With complete, the copy starts at the header, so after nextTag on 02 01 05 it is 02 01
		// 05 instead of 05.
		int offset = (complete ? headerLength : 0);
		int actualValueLength = valueLength + offset;
		
		if (limit < valueStart + valueLength
				|| start + offset > valueStart) return null; // must not happen
		
		data = Arrays.copyOfRange(this.data, valueStart - offset, valueStart - offset + actualValueLength);
		
		return data;
	}
}
