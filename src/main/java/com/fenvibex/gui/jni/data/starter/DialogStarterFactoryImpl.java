/*
 * Lazily builds one shared factory that maps a lowercased command through a starter class cache to
 * a task class. It then creates the task reflectively by calling that class's public constructor
 * that takes a Map. The cache is filled once, when the singleton is constructed, and both lookups
 * read it.
 */
package com.fenvibex.gui.jni.data.starter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

public final class DialogStarterFactoryImpl
	implements DialogStarterFactory
{
	private StarterClassCache 		starterCache;
	private static DialogStarterFactory instance = null;
	
	private DialogStarterFactoryImpl()
	{
		Log.info("creating an instance of CsiqGuiDialogStarterFactoryImpl");
		starterCache = new StarterClassCache();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance and therefore load the
	 * starter properties only once.
	 */
	public static final synchronized DialogStarterFactory getInstance()
	{
		if (instance == null)
		{
			instance = new DialogStarterFactoryImpl();
		}
		return (instance);	
	}
	
	/**
	 * Returns null for an unmapped command and when the constructor is missing, inaccessible or
	 * throws. Stack traces are printed only with debug logging.
	 */
	@Override
	public final synchronized DialogTask getStarter(String strCmd, Map xmldata)
	{
		DialogTask 	dialogTask = null;
			
		if (Log.isDebugEnabled())
			Log.debug("IsiqGuiDialogStarter.getStarter: strCmd" + strCmd);
		try 
		{
			Class		startercls;
			
			startercls = starterCache.getStarterClass(strCmd.toLowerCase());
			// An unmapped command has no class: no starter, as the caller expects.
			if (null == startercls)
				return (dialogTask);
			Log.debug("creating the constructor signature ..." );
			// Only a public constructor declared with exactly one Map parameter matches; any other
			// signature raises NoSuchMethodException and the method returns null.
			Class[] signature = new Class[] {
					Class.forName( "java.util.Map" )
					};
			Log.debug("creating the constructor ...." );
			Constructor constructor = startercls.getConstructor(signature);

			Log.debug("creating the constructor parameters" );
			Object[] args = new Object[]{ xmldata };
			Log.debug("getting an instance from contructor" );
			dialogTask = (DialogTask) constructor.newInstance(args);
			Log.debug("instance created!" );
		}
		catch (IllegalAccessException ex)
		{
			if (Log.isDebugEnabled())
				ex.printStackTrace();
		}
		catch (InstantiationException ex)
		{
			if (Log.isDebugEnabled())
				ex.printStackTrace();
		}
		catch (NoSuchMethodException ex)
		{
			if (Log.isDebugEnabled())
				ex.printStackTrace();
		}
		catch (InvocationTargetException ex)
		{
			if (Log.isDebugEnabled())
				ex.printStackTrace();
		}
		catch (ClassNotFoundException ex)
		{
			if (Log.isDebugEnabled())
				ex.printStackTrace();
		}
		
		return (dialogTask);
	}

	@Override
	public String getStarterClassName(String strCmd)
	{
		Class cls = null;
		
		// Lowercased like the keys in the cache, so "ShowCertManager" and "showcertmanager" give
		// the same name; the result is null when the command is unmapped.
		cls = starterCache.getStarterClass(strCmd.toLowerCase());
		if( null != cls )
			return cls.getName();
		else
			return null;
	}

}
