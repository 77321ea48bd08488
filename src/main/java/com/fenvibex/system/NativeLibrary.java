package com.fenvibex.system;

import com.fenvibex.cls.ClassLoaderProxy;

public class NativeLibrary {

	/**
	 * Both methods call ClassLoaderProxy.setupCL() before delegating to System.
	 */
	public static void load(String p) {
		ClassLoaderProxy.setupCL();
		System.load(p);
	}
	public static String mapLibraryName(String l) {
		ClassLoaderProxy.setupCL();
		return System.mapLibraryName(l);
	}
}
