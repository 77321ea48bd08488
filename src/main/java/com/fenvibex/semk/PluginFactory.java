/*
 * Turns the plugin descriptors cached by PluginLoader into configured GuiPlugin instances.
 * getInstance creates the single factory from the first PluginLoader passed. loadGuiPlugins walks
 * the cache of IniFile to File and keeps entries whose [def] type is "JLabel" and whose caller
 * equals the given class name. For each match it loads the main class through ClassLoaderProxy's
 * SecureClassLoader and instantiates it. It then configures the instance with a map of language
 * Properties plus icons. Plugins that report the success code are returned sorted by their order
 * value.
 */
package com.fenvibex.semk;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.cls.SecureClassLoader;
import com.fenvibex.logging.Log;
import com.fenvibex.properties.PropertiesLoader;
import com.fenvibex.res.LanguageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.ImageIcon;

public final class PluginFactory {

	/**
	 * Created on the first getInstance call; later calls ignore their PluginLoader argument.
	 */
	private static PluginFactory instance = null;
	private PluginLoader pluginLoader = null;
	private LanguageManager resourceBundle = null;
	private final String iconDirectory = "icons/";
	private final String localeDirectory = "res/";

	/**
	 * Creates a PluginFactory
	 * @param pl PluginLoader
	 */
	private PluginFactory(PluginLoader pl) {
		Log.debug("processing PluginFactory constructor ...");
		// Runs once when the factory is created, before loadPluginClass asks ClassLoaderProxy for
		// its class loader.
		ClassLoaderProxy.setupCL();
		pluginLoader = pl;
		this.resourceBundle = LanguageManager.getInstance();
		// Refreshed once here; loadPluginLanguage later reads the current language from it.
		resourceBundle.refresh();	
	}

	/**
	 * Return the PluginFactory instance.  
	 * @param pl PluginLoader
	 * @return instance PluginFactory
	 */
	public static PluginFactory getInstance(PluginLoader pl) {
		Log.debug("processing getInstance ...");
		if (instance == null) {
			instance = new PluginFactory(pl);
		}
		return instance;
	}

	/**
	 * Loads the Plugins which are located in the Plugindirectory
	 * @param caller Caller class
	 * @return plugins GuiPlugin[]
	 */
	public GuiPlugin[] loadGuiPlugins(Class caller) {
		Log.debug("processing loadGuiPlugins ...");
		GuiPlugin[] plugins = null;
		Log.debug("cp1");
		// Keys are order string plus class name, compared as strings, so order "10" sorts before
		// "2". A second plugin with the same order and class name replaces the first.
		Map sortedPlugins = new TreeMap();
		String search_caller = caller.getName();
		
		String search_type = "JLabel";
		Map cache = pluginLoader.getCache();

		Set set = cache.keySet();
		Iterator ite = set.iterator();

		while (ite.hasNext()) {
			IniFile iniFile = (IniFile) ite.next();

			if (iniFile != null) {
				// Missing keys fall back to "empty", which never matches "JLabel" or a class name;
				// a missing order falls back to "0".
				String type = iniFile.getStringOrDefault("def", "type", "empty");
				if (search_type.equals(type)) {
					String caller_val = iniFile.getStringOrDefault("def", "caller", "empty");
					if (search_caller.equals(caller_val)) {

						String main = iniFile.getStringOrDefault("def", "main", "empty");

						String order = iniFile.getStringOrDefault("def", "order", "0");

						try {
							Class c = null;
							Log.debug("Going to load class: " + main);

							try {
								// If the cache has no file for this descriptor, getAbsolutePath
								// throws and the whole method returns null instead of an array.
								File f = (File) cache.get(iniFile);
								Log.debug(f.getAbsolutePath());
							} catch (Exception e) {
								Log.debug(e.getMessage());
								return null;
							}
							GuiPlugin testInstance = null;
							Log.info("Before load");
							// The class is resolved by name through the shared SecureClassLoader,
							// which PluginLoader.readPlugin already fed with each archive.
							c = loadPluginClass((File) cache.get(iniFile), main);
							Log.debug("Behind load");
							// Needs an accessible no-argument constructor; failures here,
							// including a null class, end in the catch below and skip only this
							// plugin.
							Object o = c.newInstance();
							Log.debug("Behind new instance");
							if (o != null) {
								if (o instanceof GuiPlugin) {
									testInstance = (GuiPlugin) o;
								} else {
									continue;
								}
							} else {
								continue;
							}

							Map icons = null;
							Log.info("config: " + iniFile.toString());
							// The [icons] section maps icon keys to file names; without it
							// createPluginConfig returns null and configure receives null.
							if (iniFile.getSections().containsKey("icons")) {
								Log.info("found icons");
								icons = (Map) iniFile.getSections().get("icons");
							}

							int rv = testInstance.configure(createPluginConfig(c, icons));
							// 0x21000001 signals a successful configuration
							if (rv == 553648129) {
								/* make sure, all elements are loaded in the right order ... */
								sortedPlugins.put(new String(order + c.getName()), testInstance);
							} else {
								Log.error("load plugin failed with: " + Integer.toHexString(rv));
							}

						} catch (Exception e) {
							Log.debug(e.getMessage());
							if (Log.isLogEnabled()) {
								Log.error("Couldnot load class: " + main);
								Log.error(e.getMessage(), e);
							}
						}
					}
				}
			}
		}

		// values() of the TreeMap yields plugins in key order, so the array keeps the sorted
		// order.
		plugins = new GuiPlugin[sortedPlugins.size()];
		sortedPlugins.values().toArray(plugins);
		return plugins;
	}

	/**
	 * Builds the map handed to GuiPlugin.configure: "language" holds the Properties and each icon
	 * key holds an ImageIcon. It returns null when icons is null or on any exception. For example,
	 * {ok=ok.png, x=a.txt} yields language and ok, and logs a.txt as invalid.
	 */
	private Map createPluginConfig(Class c, Map icons) {
		Log.debug("processing createPluginConfig ...");
		Iterator it = null;
		Map toPlugin = new HashMap();

		toPlugin.put("language", loadPluginLanguage(c));

		try {
			if (icons == null) {
				Log.info("invalid icon config");
				toPlugin = null;
			} else {
				it = icons.keySet().iterator();
				while (it.hasNext()) {
					String key = (String) it.next();
					if ((key != null) && (key.length() > 0)) {
						String iconName = (String) icons.get(key);
						// Only .png, .gif and .jpg names are accepted, ignoring case.
						if (iconName.toLowerCase().endsWith(".png") || iconName.toLowerCase().endsWith(".gif") || iconName.toLowerCase().endsWith(".jpg")) {
							toPlugin.put(key, loadPluginIcon(c, iconName));
						} else {
							Log.error("invalid plugin icon: " + iconName);
						}
					} else {
						Log.error("invalid icon config");
					}
				}
			}
		} catch (Exception e) {
			Log.error(e.getMessage(), e);
			toPlugin = null;
		}

		return toPlugin;
	}

	private Properties loadPluginLanguage(Class c) {
		Log.debug("processing loadPluginLanguage ....");
		// A language such as "de_DE" looks up "res/de_DE.properties" relative to the plugin
		// class's package.
		String lang = this.resourceBundle.getCurrentLanguage();
		String fname = lang + ".properties";

		if (Log.isLogEnabled()) {
			Log.info("going to load localization from " + fname);
		}
		InputStream property_in = c.getResourceAsStream(localeDirectory + fname);

		if (property_in == null) {
			Log.info("resource is null");
		} else {
			Log.info("resource is ok");
		}

		Properties p = null;
		try {
			// property_in may be null here; any exception from loading yields null Properties.
			p = PropertiesLoader.loadProperties(property_in);
		} catch (Exception e) {
			Log.error(e.getMessage(), e);
			p = null;
		}
		return p;
	}

	private ImageIcon loadPluginIcon(Class c, String name) {
		Log.debug("processing loadPluginIcon ...");
		ImageIcon iIcon = null;
		byte[] iconBytes = null;

		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// The path is relative to the plugin class's package. A missing resource leaves is
			// null, the read throws, and the caught error returns a null icon.
			InputStream is = c.getResourceAsStream(iconDirectory + name);
			int nextByte = 0;
			while ((nextByte = is.read()) != -1) {
				os.write(nextByte);
			}
			is.close();
			os.close();
			iconBytes = os.toByteArray();
			iIcon = new ImageIcon(iconBytes);
		} catch (Exception ex) {
			Log.error(ex.getMessage(), ex);
		}
		return iIcon;
	}

	/**
	 * Only ClassNotFoundException is rethrown; any other failure is logged and returns null.
	 */
	private Class loadPluginClass(File f, String main) throws ClassNotFoundException {
		Class c = null;
		try {
			Log.debug("PluginFactory::load");
			SecureClassLoader cl = ClassLoaderProxy.getClassLoader();
			Log.debug("Loading Class: " + main);
			c = cl.loadClass(main);
		} catch (Exception e) {
			Log.error(e.getMessage());
			c = null;
			if (e instanceof ClassNotFoundException) {
				throw (ClassNotFoundException) e;
			}
		}
		return c;
	}

}
