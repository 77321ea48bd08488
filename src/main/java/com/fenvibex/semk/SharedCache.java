package com.fenvibex.semk;

import java.util.Hashtable;

/**
 * Holds a table shared by all users of this interface.
 */

public interface SharedCache{

	/**
	 * Interface fields are implicitly public static final, so every implementer shares this one
	 * Hashtable.
	 */
	static Hashtable cache = new Hashtable();
}
