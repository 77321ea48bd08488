package com.fenvibex.net.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * class holder for a byte array
 */
public final class CsiqByteArrayHolder
{
	/** the type byte array */
	private byte[] m_data;

	/**
	 * constructor
	 */
	public CsiqByteArrayHolder()
	{
		m_data = new byte[0];
	}

	/**
	 * constructor
	 * @param data the input array
	 */
	public CsiqByteArrayHolder(byte[] data)
	{
		// A null array becomes an empty one, so size() and append() never see null. A non-null
		// array is held as given, not copied, so later writes by the caller show through.
		if (null == data)
			m_data = new byte[0];
		else
			m_data = data;
	}

	/**
	 * returns the length of the byte array
	 * @return the size of the held data
	 */
	public int size()
	{
		if (null == m_data)
			return 0;
		else
			return m_data.length;
	}

	/**
	 * the getter method for the data
	 * @return the byte[] data
	 */
	public byte[] getData()
	{
		// Returns the held array itself, not a copy.
		return m_data;
	}

	/**
	 * resets the holder
	 */
	public void reset()
	{
		m_data = new byte[0];
	}

	/**
	 * appends the input byte[] to the content
	 * @param input the input array
	 * @return the new size of the content
	 */
	public int append(byte[] input)
	{
		if (null == input)
			return m_data.length;

		return append(input, 0, input.length);
	}

	/**
	 * method append(<code>byte[]</code> input, int offset, int length)
	 * synonym: appends the input byte[] to the content
	 * @param input - the input array
	 * @param offset - offset start offset in the array
	 * @param length - length number of bytes to be appended
	 * @return int total length of the array after append, -1 on error
	 */
	public int append(byte[] input, int offset, int length)
	{
		if (null == input)
			return m_data.length;

		// Example: holding 3 bytes, append(fiveByteInput, 1, 2) returns 5. With offset 4 and
		// length 2 it returns -1, because 5 < 6.
		if (input.length < offset + length)
			return -1;

		try
		{
			// Each append copies the whole current content plus the new bytes into a fresh array.
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();

			baos.write(m_data);
			baos.write(input, offset, length);
			baos.flush();

			m_data = baos.toByteArray();
		}
		catch (IOException e)
		{
			return -1;
		}

	    return m_data.length;
	}
}
