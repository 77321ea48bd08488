package com.fenvibex.gui.jni.data;

import com.fenvibex.crypto.Sha256Digest;
import com.fenvibex.logging.Log;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Holds up to 64 bytes, each stored XORed with the key byte at the same index, so m_buf never
 * holds the plain bytes.
 */
public final class CsiqSecString {

	private byte[] m_buf 		    = null;
	private byte[] m_sec		    = null;
	/**
	 * Number of bytes written so far, from 0 to 64. Every byte from here to the end holds an
	 * encoded zero.
	 */
	private int    m_currentPosition = 0;
	
	public CsiqSecString() {
		/** initialize the security array - it is needed for buffers later */
		int l_iResult = initSec();
		// initSec must run before the fill below because enc reads m_sec. It returns 553648129
		// unchanged, so this branch is never taken.
		if ( 553648129 != l_iResult ) {
			Log.error( "initSec failed", l_iResult );
		}
		
		/** allocate the buffer once with a fixed size, it is never reallocated */
		m_buf = new byte[64];
		for ( int idx = 0; idx < m_buf.length; idx++ ) {
			// Storing encoded zeros makes a fresh string decode to 64 zero bytes, with position 0.
			m_buf[idx] = enc((byte)0, idx);
		}

		Log.trace( "first buffer length", m_buf.length );
		Log.trace( "second buffer length", m_sec.length );
	}
	
	public boolean isInitialized() {
		/** the buffer and the key must have the same non-zero length */ 
		if ( null == m_buf || null == m_sec ||
			 0 == m_buf.length || m_sec.length != m_buf.length ) {
			return false;
		}
		
		return true;
	}
	
	/** returns a decoded copy of the whole buffer */
	public final byte[] get() {
		// Decodes all 64 bytes, not only the first getCurrentPosition(). The append and set
		// overloads zero this copy after use.
		if ( !isInitialized() ) {
			return null;
		}

		byte[] bytes = new byte[m_buf.length];
		for ( int idx = 0; idx < bytes.length; idx++ ) {
			bytes[idx] = dec(m_buf[idx], idx);
		}
		
		return bytes;
	}

	/** return a decoded byte by index */
	public byte getAt ( int index ) {
		if ( !isInitialized() ) {
			return 0;
		}
		
		// An index at or past the capacity returns 0, the same as a stored zero.
		if ( m_buf.length <=  index ) {
			return 0;
		}
		
		return dec(m_buf[index], index);
	}
	
	/** returns an allocation size of a buffer */
	public final int length() {
		if ( !isInitialized() ) {
			return -1;
		}

		// This is the capacity, always 64 once initialized. The content length is
		// getCurrentPosition().
		return m_buf.length;
	}
	
	/** returns a current position <=> the number of bytes inserted into the array */
	public final int getCurrentPosition() {
		if ( !isInitialized() ) {
			return -1;
		}

		return m_currentPosition;
	}
	
	public final int append( CsiqSecString str ) {
		if ( null == str ) {
			return -520028164;
		}
		
		byte[] bytes = str.get();
		
		// Only the other string's first getCurrentPosition() bytes are copied. If it is empty, the
		// length is 0 and the call returns -520028164.
		int l_iResult = append( bytes, str.getCurrentPosition() );
		
		/** clear the decoded copy */
		for ( int idx = 0; idx < bytes.length; idx++ ) {
			bytes[idx] = 0;
		}
		
		return l_iResult;
	}
	
	/** appends the array of bytes, fails if the buffer has not enough space left */
	public final int append( byte[] bytes ) {
		if ( null == bytes ) {
			return -520028164;
		}
		return append( bytes, bytes.length );
	}
	
	public final int append( byte[] bytes, int length ) {
		if ( !isInitialized() ) {
			return -520028411;
		}

		if ( null == bytes || 0 == length || length > bytes.length ) {
			return -520028164;
		}
		
		/** not enough space*/
		if ( m_buf.length < m_currentPosition + length ) {
			// The check comes before any write, so a too-long append changes nothing. At position
			// 60, appending 5 bytes gives 65 > 64 and returns -520028412.
			return -520028412;
		}

		for ( int idx = 0; idx < length; idx++ ) {
			// The key index is the target position, not the source index, so the same byte encodes
			// differently at different offsets.
			m_buf[m_currentPosition + idx] = enc( bytes[idx], m_currentPosition + idx );
		}
		m_currentPosition += length;

		return 553648129;
	}
	
	/** appends a single byte to the end of the current buffer */
	public final int append( byte symbol ) {
		Log.trace( "appending a byte..." );
		if ( !isInitialized() ) {
			Log.error( "not initialized", -520028411 );
			return -520028411;
		}

		if ( m_buf.length <= m_currentPosition ) {
			return -520028412;
		}
		
		m_buf[m_currentPosition] = enc( symbol, m_currentPosition );
		m_currentPosition++;
		
		return 553648129;
	}
	
	/** sets (as a copy of) the given secured string into this secured string */
	public final int set( CsiqSecString str ) {
		if ( null == str ) {
			return -520028164;
		}
		
		byte[] bytes = str.get();
		
		// An empty source gives length 0, so set returns -520028164 and leaves this string
		// unchanged.
		int l_iResult = set( bytes, str.getCurrentPosition() );
		
		/** clear the decoded copy */
		for ( int idx = 0; idx < bytes.length; idx++ ) {
			bytes[idx] = 0;
		}
		
		return l_iResult;
	}
	
	/** sets (as a copy of) an array of bytes into the secured string */
	public final int set( byte[] bytes ) {
		if ( null == bytes ) {
			return -520028164;
		}
		
		return set( bytes, bytes.length );
	}
	
	/** sets (as a copy of) a limited array of bytes into the secured string */
	public final int set( byte[] bytes, int length ) {
		if ( !isInitialized() ) {
			return -520028411;
		}

		if ( null == bytes || 0 == length || length > bytes.length ) {
			return -520028164;
		}
		
		/** not enough space*/
		if ( m_buf.length < length ) {
			// The space check comes before reset, so a rejected set keeps the old content.
			return -520028412;
		}
		
		/** remove old buffer, do not allocate new one */
		if ( 553648129 != reset() ) {
			return -520028174;
		}

		/** insert and encode a new buffer */
		for ( int idx = 0; idx < length; idx++ ) {
			// reset has already zeroed the tail, so bytes past length decode to zero.
			m_buf[idx] = enc( bytes[idx], idx );
		}
		m_currentPosition = length;
		
		return 553648129;
	}
	
	/** totally clears the buffer (for security purposes).
      *  Returns 0 if the buffer has not been allocated.
      */
	public final int reset() {
		if ( null == m_buf ) {
			return 0;
		}
		
		/** overwrite the buffer with encoded zeros */
		for ( int idx = 0; idx < m_buf.length; idx++ ) {
			// These are encoded zeros, so get() and getAt read 0 rather than key bytes.
			m_buf[idx] = enc( (byte)0, idx );
		}
		
		/** new appends start from the beginning again */
		m_currentPosition = 0;

		return 553648129;
	}

	/** removes only the last character in the buffer (for security purposes).
      *  Returns -520028174 if the buffer is empty;
      *  returns 0 if the buffer has not been allocated.
      */
	public final int removeLast() {
		if ( null == m_buf ) {
			return 0;
		}
		
		/** nothing to remove */
		if ( 0 == m_currentPosition )
			return -520028174;
		
		/** make the next position free */
		m_currentPosition--;
		
		/** remove */
		m_buf[m_currentPosition] = enc( (byte)0, m_currentPosition );
		
		return 553648129;
	}
	
	/** 
	 * identity hash of the encoded buffer array
	 */
	@Override
	public int hashCode() {
		if ( null != m_buf ) {
			// This is the identity hash of the array. Two strings with equal contents generally
			// hash differently, and the hash stays the same across set and reset.
			return m_buf.hashCode();
		}
		
		return super.hashCode();
	}

	/** compare two strings by symbols */
	public boolean isEqual( CsiqSecString secString ) {
		if ( null == secString ) {
			return false;
		}

		if ( null == m_buf ) {
			return false;
		}
		
		// length() is -1 for an uninitialized argument, which never equals 64.
		if ( secString.length() != m_buf.length ) {
			return false;
		}
		
		// All 64 positions are compared decoded, including the zeroed tail beyond the current
		// position.
		for ( int idx = 0; idx < m_buf.length; idx++ ) {
			if ( secString.getAt(idx) != getAt(idx) ) {
				return false;
			}
		}

		return true;
	}

	/** converts the encoded buffer into a string */
	@Override
	public String toString() {
		if ( null != m_buf ) {
			// Built from the encoded bytes, so the text is not the stored content.
			return new String( m_buf );
		}
		
		return super.toString();
	}
	
	/** clean up the destroyed object */
	@Override
	protected void finalize() throws Throwable {
		// Overwrites the content with encoded zeros before the object is discarded.
		reset();
		super.finalize();
	}
	
	private int initSec() {
		int l_iResult = 553648129;

		// Must match m_buf's length, since isInitialized requires equal lengths.
		m_sec = new byte[64];

		/** generate random array of bytes, convert it to the key */
		Random 	random	 = new SecureRandom();
		
		byte[]		bytes	 = new byte[1024];
		random.nextBytes( bytes );

		/** get the first part of the code */
		Sha256Digest encoder = new Sha256Digest();
		byte[] first = encoder.digest( bytes );
		
		/** clean up the buffer */
		for ( int idx = 0; idx < bytes.length; idx++ ) {
			bytes[idx] = 0;
		}
		
		/** move encoded bytes into this class AND clean up them */
		for ( int idx = 0; idx < first.length; idx++ )
		{
			// The first encoded output fills the key from offset 0.
			m_sec[idx] = first[idx];
			first[idx] = 0;
		}
		
		/** do it again for the second half of the key */
		random.nextBytes( bytes );
		encoder = new Sha256Digest();
		byte[] second = encoder.digest( bytes );
		
		/** clean up the buffer - do not need it anymore */
		for ( int idx = 0; idx < bytes.length; idx++ ) {
			bytes[idx] = 0;
		}
		
		/** move bytes into this class AND clean up them */
		for ( int idx = 0; idx < second.length; idx++ )
		{
			// The second output starts at offset 32, so it must fit in 32 bytes. A longer one
			// throws ArrayIndexOutOfBoundsException.
			m_sec[32 + idx] = second[idx];
			second[idx] = 0;
		}
		return l_iResult;
	}

	private byte enc ( byte symbol, int index )
	{
		// XOR with the same key byte is its own inverse, so dec(enc(x, i), i) == x. For example,
		// 0x41 with key byte 0x0F gives 0x4E, and 0x4E gives back 0x41. The index must be below
		// 64.
		return (byte)(symbol ^ m_sec[index]);
	}
	
	private byte dec ( byte symbol, int index ) {
		return (byte)(symbol ^ m_sec[index]);
	}
	
	private int encAll() {
		if ( !isInitialized() ) {
			return -520028411;
		}

		/** encode all bytes */
		for ( int idx = 0; idx < m_buf.length; idx++ ) {
			m_buf[idx] = enc( m_buf[idx], idx );
		}
		
		return 553648129;
	}
}
