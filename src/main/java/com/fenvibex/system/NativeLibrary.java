/*
 * Loads native libraries and maps library names, calling ClassLoaderProxy.setupCL() before each
 * call to System.
 */
package com.fenvibex.system;

import com.fenvibex.cls.ClassLoaderProxy;

public class NativeLibrary {

	public static void load(String filename) {
		ClassLoaderProxy.setupCL();
		System.load(filename);
	}
	public static String mapLibraryName(String libname) {
		ClassLoaderProxy.setupCL();
		return System.mapLibraryName(libname);
	}
}
