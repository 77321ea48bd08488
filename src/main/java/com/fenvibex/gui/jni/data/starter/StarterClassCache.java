/*
 * Loads a command-to-class table once, at construction, from a properties resource on the
 * classpath, and answers lookups by exact key. Keys are stored lowercased, so callers must
 * lowercase the command first.
 */
package com.fenvibex.gui.jni.data.starter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import com.fenvibex.logging.Log;

public class StarterClassCache
{
	
	private HashMap<String, Class>	classesByCommand = new HashMap<String, Class>();
		
	
	public StarterClassCache()
	{
		Log.info("creating CsiqStarterClassCache ...");
		loadStarters();
	}
	
	public Class getStarterClass(String strCmd)
	{
		if (Log.isDebugEnabled())
			Log.debug("CsiqStarterClassCache.getStarterClass: " + strCmd);
		if (!this.classesByCommand.containsKey(strCmd))
		{
			return null;
		}

		return this.classesByCommand.get(strCmd);		
	}




	private void loadStarters()
	{
		try
		{
			Properties prop = new Properties();
			InputStream in = this.getClass().getResourceAsStream("/com/fenvibex/gui/jni/data/starter/starter.properties");
			try
			{
				prop.load(in);
			}
			finally
			{
				if (in != null)
					in.close();
			}
			
			// Entries are numbered from 1 to starter.count; with starter.count=2 the keys read are
			// starter.1.class, starter.1.cmd, starter.2.class and starter.2.cmd. A missing count
			// gives 0 and no entries.
			int numberOfStarters = Integer.parseInt(prop.getProperty("starter.count", "0"));
			int i = 1;
			while (i <= numberOfStarters)
			{
				String propName = buildKey( i, "class" );
				String className = prop.getProperty( propName );
				String strCmd = prop.getProperty( buildKey( i, "cmd" ) );
				if( Log.isDebugEnabled() )
				{
					Log.debug("CsiqStarterClassCache.init: propName : " + propName );
					Log.debug("CsiqStarterClassCache.init: className: " + className );
					Log.debug("CsiqStarterClassCache.init: strCmd   : " + strCmd );
				}
				
				Class cls = Class.forName( className );
				if( null == cls )
				{
					Log.error("unable to load class: " + className);
				}
				// A later entry with the same command replaces an earlier one.
				this.classesByCommand.put( strCmd.toLowerCase(), cls);				
				i++;
			}
		}
		catch (Exception e)
		{
			// Any failure, such as an unloadable class or a missing cmd key, ends loading; entries
			// already added stay in the table.
			Log.error("caught exception!");
			if( Log.isDebugEnabled() )
				e.printStackTrace();
		}
	}

	private String buildKey(int number, String suffix)
	{
		StringBuffer buffer = new StringBuffer();			
		buffer.append("starter.").append(number).append(".").append(suffix);				
		return buffer.toString();
	}
}
