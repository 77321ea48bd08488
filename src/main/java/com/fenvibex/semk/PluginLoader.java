package com.fenvibex.semk;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.cls.SecureClassLoader;
import com.fenvibex.logging.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class PluginLoader {

	private static PluginLoader instance = null;
	/**
	 * IniFile does not override equals or hashCode, so each parsed descriptor is its own key; a
	 * descriptor that failed to read is stored under null.
	 */
	private Map<IniFile, File> pluginCache = null;
	private static String pluginDirectory = "/ext/plugins";

	private PluginLoader() throws IOException {
		Log.debug("processing PluginLoader constructor ...");
		pluginCache = new HashMap<IniFile, File>();
		addPluginsToCache(getPluginFiles());
	}

	/**
	 * <p>Returns the PluginLoder instance.</p>
	 */
	public static PluginLoader getInstance() throws IOException {
		if (instance == null) {
			instance = new PluginLoader();
		}
		return instance;
	}

	private File[] getPluginFiles() throws IOException {
		Log.debug("processing getPluginFiles ...");		
		File plugin_dir = null;
		File[] list = null;
		
		// For example, a user.dir of /opt/app gives /opt/app/ext/plugins.
		String fname = System.getProperty("user.dir") + pluginDirectory;
		Log.info("plugin dir: " + fname);
		
		plugin_dir = new File(fname);


		if (!plugin_dir.exists()) {
			Log.info("No Plugins found");
			return new File[0];
		}

		// listFiles returns null if the path is not a directory or cannot be read; that case
		// becomes an empty array.
		list = plugin_dir.listFiles(new JarFileFilter(this));
		if (list == null) {
			Log.info("No Plugins found");
			return new File[0];
		}

		return list;
	}

	

	private void addPluginsToCache(File[] flist) {
		Log.debug("processing addPluginsToCache ...");
		for (int i = 0; i < flist.length; i++) {
			File f = flist[i];
			// A failure on one file is logged and the loop continues with the next.
			if (f.exists() && f.canRead()) {
				try {
					pluginCache.put(readPlugin(f), f);
				} catch (Exception e) {
					if (Log.isLogEnabled()) {
						Log.error("Couldnot read Plugin: " + f.getName(), e);
					}
				}
			}
		}
	}

	private IniFile readPlugin(File f) throws FileNotFoundException, IOException {
		Log.debug("processing readPlugin ..");
		IniFile ini = null;

		SecureClassLoader cl = ClassLoaderProxy.getClassLoader();

		try {

			// The archive is added first so that the .info lookup below can find a resource inside
			// it.
			cl.addJARFile(f.getAbsolutePath());
			String name = f.getName();
			// "foo.olj" becomes "foo.jar.info" and "foo.jar" becomes "foo.jar.info".
			if (name.endsWith(".olj")) {
				name = name.replace(".olj", ".jar") + ".info";
			} else {
				name = name + ".info";
			}
			InputStream ins = cl.getResourceAsStream(name);

			ini = new IniFile(ins);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ini;
	}

	/**
	 * <p>Returns the cache map cotaining the plugin files.</p>
	 * <p>The key of the map is an IniFile object, containing the plugin information.
	 * The value of the map is the plugin File.</p> 
	 */
	public Map<IniFile, File> getCache() {
		Log.debug("processing getCache ...");
		return this.pluginCache;
	}
}
