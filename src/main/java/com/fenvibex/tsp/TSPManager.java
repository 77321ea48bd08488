/*
 * Loads timestamp-provider modules from jar files into a static name-to-module table and routes
 * timestamp requests to them. loadTSPModules must run first: it creates the singleton that
 * getInstance returns and that LoadModule needs for its class loader, then scans ./tsphandlers.
 * addTSPModule adds one more jar later and returns the configurations of all registered modules.
 * Each module is keyed by its getName(). Registration, listing and getTimeStamp all lock
 * m_handlers, so a timestamp request blocks registration while a module processes it.
 */
package com.fenvibex.tsp;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.cls.SecureClassLoader;
import com.fenvibex.logging.Log;
import com.fenvibex.tsp.error.TspDetailedException;
import com.fenvibex.tsp.interfaces.ITSPModule;
import com.fenvibex.tsp.interfaces.ITSPOutput;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class TSPManager{

	/**
	 * Stays null until loadTSPModules creates it; the constructor is private, so that is the only
	 * place an instance is made.
	 */
	private static TSPManager m_self = null;

	/**
	 * Static and shared by every caller; maps a module's name, which getTimeStamp also matches
	 * against request URLs, to the module.
	 */
	private static Hashtable<String, ITSPModule> m_handlers = new Hashtable<String, ITSPModule>();
	
	private TSPManager() {

	}

	/**
	 * Returns null until loadTSPModules has run.
	 */
	public static synchronized TSPManager getInstance() {
		return m_self;
	}
	
	/**
	 * Loads one jar, registers its module and returns the configuration of every registered
	 * module. A missing file, a jar without the info resource or a name already present each throw
	 * TspDetailedException; on a duplicate the table is left unchanged.
	 */
	public static ITSPModuleConfiguration[] addTSPModule(String moduleFileName, byte[] cert) throws TspDetailedException{
		ITSPModule module;
		ITSPModuleConfiguration[] configs;
		
		File moduleFile  = new File(moduleFileName);
		if(!moduleFile.exists())
			throw new TspDetailedException(11, "Module file does not exist");
		
		module = LoadModule(moduleFile, cert);
		if (module == null)
			throw new TspDetailedException(-520028415, "Module info resource not found");
		ITSPModuleConfiguration config;

		synchronized (m_handlers) {		
			
			if (putHandler(module.getName(), module)) {

				throw new TspDetailedException(
						-520028174,
						"URL (" + module.getName() + ") already supported by another TSP-handler");				
			}

			// sized after the new module has been registered
			configs = new ITSPModuleConfiguration[m_handlers.size()];
			
			// Entries come by position in Hashtable enumeration order, not registration order, and
			// the lookup goes through getInstance, so the singleton must already exist.
			for (int i = 0; i < m_handlers.size(); i++) {
				config = TSPManager.getInstance().getModuleConfiguration(i);
				configs[i] = config;				
			}		
		}
		DisplayModuleConfiguration(configs);
		return  configs;
	}
	
	/**
	 * Walks the table's enumeration to the index-th entry and returns its configuration; a
	 * negative index, or one at or past the count, yields null.
	 */
	public ITSPModuleConfiguration getModuleConfiguration(int index) {

		Enumeration<ITSPModule> e = m_handlers.elements();
		int i = 0;
		ITSPModule tspModule;
        ITSPModuleConfiguration moduleConfiguration = null;

		while (e.hasMoreElements()) {
			tspModule = e.nextElement();
			if(i == index){
				moduleConfiguration  = tspModule.getConfiguration();
				break;
			}
			i++;
		}
		return moduleConfiguration;

	}

    /**
     * Logs the display name, URL and algorithm of each entry; a null array logs only the header
     * line.
     */
    private static void DisplayModuleConfiguration( ITSPModuleConfiguration [] config)	{
        Log.info("Configuration of modules loaded !");
        if (config != null)	{
            for (int i = 0; i < config.length; i++) {
                ITSPModuleConfiguration moduleConfig = config[i];
                Log.info("DisplayName :"+ moduleConfig.getDisplayName());
                Log.info("URL :"+ moduleConfig.getURL());
                Log.info("Algorithm :"+  moduleConfig.getAlgorithm());
            }
        }
    }

	public int getModuleCount() {

		return m_handlers.size();
	}
	
	/**
	 * Looks up the module under the URL as trimmed by ValueTrimmer, falling back to the entry
	 * named GenericTSPModule; the chosen module receives the untrimmed URL. Throws if neither
	 * entry exists.
	 */
	public static ITSPOutput getTimeStamp(String url, byte[] data) throws TspDetailedException {

		ITSPOutput itspOutput;
		
		synchronized (m_handlers) {


            Log.trace("getTimeStamp");

			ITSPModule tspModule = null;
			String url2 = new ValueTrimmer().trimAtDelimiter(url);
			tspModule = m_handlers.get(url2);

			if (null != tspModule) {

				itspOutput = tspModule.process(url, data);

			} else {
				// test if an generic handler available ...
				tspModule = m_handlers.get("GenericTSPModule");
				if (null == tspModule) {
					throw new TspDetailedException(
							-520028415,
							"Generic TSP-Module not found");
				} else {

					itspOutput = tspModule.process(url, data);

				}
			}
		}

		return itspOutput;
	}
	
	/**
	 * Creates the singleton if absent, then loads every jar in ./tsphandlers, relative to the
	 * working directory, and registers each. Files without the info resource are skipped, so the
	 * returned array can be shorter than the directory listing. A duplicate name throws partway
	 * through, leaving the modules before it registered.
	 */
	public static ITSPModuleConfiguration[] loadTSPModules() throws TspDetailedException {
		ITSPModule tspModule = null;
		ITSPModuleConfiguration[] config;
		if(m_self == null) {
			m_self = new TSPManager();
		}


        Log.trace("loadTSPModules");

		Vector<ITSPModule> modulesloaded = TSPManager.getModulesLoaded();
		config = new ITSPModuleConfiguration[modulesloaded.size()];

		synchronized (m_handlers) {			
			int i = 0;
			for (ITSPModule module : modulesloaded) {
				tspModule = module;
				String url = tspModule.getName();
	
				if (putHandler(url, tspModule)) {

					throw new TspDetailedException(
							10,
							"URL (" + url + ") already supported by another TSP-handler");				
				}
				config[i] = tspModule.getConfiguration();	
				i++;
			}
		
		}
		return config;
	}

    /**
     * Returns true when the name was already taken, in which case nothing is stored; false means
     * the module was added.
     */
    private static boolean putHandler(String name, ITSPModule value) {
		boolean exists = false;

		if (!m_handlers.containsKey(name)) {
			m_handlers.put(name, value);
		} else {
			exists = true;
		}
		return exists;
	}
	
	private static Vector<ITSPModule> getModulesLoaded() throws TspDetailedException{
		ITSPModule tspModule;
		File file = new File("./tsphandlers");
		File[] fileList = file.listFiles();
		byte[] cert;
		
		 Vector<ITSPModule> modulesLoaded = new  Vector<ITSPModule>();
		 // listFiles returns null for a missing directory or one that cannot be read, which gives
		 // an empty result here.
		 if(null == fileList){
			 return modulesLoaded;
		 }
		
		 for (int i=0;i<fileList.length;i++) {
			 File moduleFile = fileList[i];
			 // getModuleSignature returns null for every file, so each module is loaded with a
			 // null cert.
			 cert = getModuleSignature(moduleFile);
			 tspModule = LoadModule(moduleFile, cert);
			 if(tspModule != null) {
				 modulesLoaded.add(tspModule);
			 }
		    }
		return modulesLoaded;
	}
	
	private static byte[] getModuleSignature(File moduleFile) {
		byte[] cert = null;
		return cert;
	}

	/**
	 * Returns null when the jar has no info resource; failures in class-loader setup, reflection
	 * or I/O are wrapped in TspDetailedException.
	 */
	private static ITSPModule LoadModule(File file, byte[] cert)
			throws TspDetailedException {

		ClassLoader cl;
		ITSPModule module = null;

		try {
			// Goes through getInstance, so if loadTSPModules has not yet created the singleton,
			// the resulting exception is caught here and rethrown as TspDetailedException.
			cl = getInstance().getOLClassLoader(file.getAbsolutePath(), cert);
		} catch (Exception e) {
			throw new TspDetailedException(
					-520028161,
					e.getMessage());
		}

		try {

			Properties props = new Properties();
			// Only the first occurrence of jar is replaced: tsa.jar becomes tsa.info, but
			// jarsign.jar becomes infosign.jar.
			String propsName = file.getName().replaceFirst("jar", "info");
			InputStream fis = cl.getResourceAsStream("com/fenvibex/tsp/module/"
					+ propsName);

			if(fis == null) {
				return module;
			}
			props.load(fis);
			fis.close();
			fis = null;

			String moduleClassName = "main.class";
			// The info resource names the implementing class under the key main.class.
			String moduleClassValue = props.getProperty(moduleClassName);

			Class<?> moduleClass = cl.loadClass(moduleClassValue);
			Object object = moduleClass.newInstance();

			// A class that does not implement ITSPModule fails this cast with a
			// ClassCastException, which is not wrapped.
			module = (ITSPModule) object;

		} catch (FileNotFoundException e) {
			throw new TspDetailedException(
					-520028415, e.getMessage());
		} catch (ClassNotFoundException e) {
			throw new TspDetailedException(
					-520028415, e.getMessage());
		} catch (InstantiationException e) {
			throw new TspDetailedException(
					-520028161,
					e.getMessage());
		} catch (IllegalAccessException e) {
			throw new TspDetailedException(
					-520028175, e.getMessage());
		} catch (IOException e) {
			throw new TspDetailedException(-520028394,
					e.getMessage());
		}
		return module;
	}

	/**
	 * Prepares the loader through ClassLoaderProxy and adds the jar path to it; cert is not used
	 * here.
	 */
	private SecureClassLoader getOLClassLoader(String file, byte[] cert)
			throws Exception {
		SecureClassLoader olcl;

		ClassLoaderProxy.setupCL();
		olcl = ClassLoaderProxy.getClassLoader();
		olcl.addJARFile(file);
		return olcl;

	}
}
