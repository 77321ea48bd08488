package com.fenvibex.signing.wizard;

/**
 * <p>This interface is implemented by every class, managing
 * some internal data, and to write that data after all user
 * interaction took place.</p>
 *
 */
public interface Persistable
{
	/**
	 * <p>Should write all content.</p>
	 *
	 */
	public void save();
	
} // public interface Persistable
