/*
 * Picks plugin archives when the plugin directory is listed.
 */
package com.fenvibex.semk;

import java.io.File;
import java.io.FilenameFilter;

class JarFileFilter implements FilenameFilter {

	final PluginLoader loader;

	JarFileFilter(PluginLoader pl) {
		super();
		this.loader = pl;
	}

	/* (non-Javadoc)
	 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
	 */
	public boolean accept(File dir, String name) {
		// Accepts .jar or .olj names, ignoring case, only while the directory exists and is
		// readable, so "Tool.JAR" passes.
		if ((dir.exists()) && (dir.canRead()) && (name.toLowerCase().endsWith(".jar"))) {
			return true;
		}
		if ((dir.exists()) && (dir.canRead()) && (name.toLowerCase().endsWith(".olj"))) {
			return true;
		}
		return false;
	}
}
