/*
 * Holds two public, mutable debug and trace switches, both initially false.
 */
package com.fenvibex.ecard.paos.io;

public class Flags{

	public static boolean debugEnabled = false;
	
	public static boolean traceEnabled = false;
}
