package com.fenvibex.crypto.tsp;

/**
 * Class to hold data.
 *  
 */
public class ByteData
{
	// Holds Array of Data
	private byte[] content = null;
	
	// Further Data
	byte[] extra = null;
	
	
	/**
	 * Returns the stored array itself, so changes made by the caller show through.
	 */
	public byte[] getContent()
	{
		return content;
	}
	
	
	public void setContent(byte[] content)
	{
		this.content = content;
	}
	
	
	public byte[] getExtra()
	{
		return extra;
	}
	
	
	public void setExtra(byte[] extra)
	{
		this.extra = extra;
	}

} // end class
