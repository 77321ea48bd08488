package com.fenvibex.display.parsedialog;

import com.fenvibex.log.Logger2;

/** 
 * The class represents a byte range with a begin and an end.
 */
class ByteRange  {
	/** The start position of range. */ 
	private int begin = 0; 
	/** The end position of range. */
	private int end = 0; 
	
	/** The panel this range belongs to. */
	final DataRangePanel owner;

	/** 
	 * The Constructor of the ByteRange class.
	 * @param theOwner - the panel this range belongs to.
	 * @param begin - the position where the range begins.
	 * @param end - the position where the range ends.
	 */
	public ByteRange(final DataRangePanel theOwner, final int begin, final int end) {
		super();
        owner = theOwner;
		Logger2.logTrace("OLSC_JPair()");
		// Begin is inclusive and end exclusive, as extractRange uses them: it copies end - begin
		// bytes, so (0, 1024) covers 1024 bytes. Nothing here checks that end >= begin.
		this.begin = begin;
		this.end = end;
	}

	/** 
	 * Accessor: get the begin of range. 
	 * @return the begin position.
	 */
	public int getBegin() {
		Logger2.logTrace("getBegin()");
		return this.begin;
	}

	/**
	 * Accessor: get the end of range.
	 * @return the end position.
	 */
	public int getEnd() {
		Logger2.logTrace("getEnd()");
		return this.end;
	}
	
	
	
	
	
}
