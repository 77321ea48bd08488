/*
 * Turns os.name, os.version and the first line of /etc/issue into a short platform tag such as
 * Windows_XP_32, OSX_10.6_32 or Linux_Ubuntu_32. getOsVersion chooses a helper by the prefix of
 * os.name, and each helper builds its tag in a StringBuffer and returns null for anything it does
 * not recognise. The system properties are read once, when the class is loaded, and any of them
 * can be null if the JVM does not set it.
 */
package com.fenvibex.update.client;

import java.io.BufferedReader;
import java.io.FileReader;

import com.fenvibex.log.Logger2;

public final class OsVersionDetector {
	
    public static final String patchLevel = System.getProperty("sun.os.patch.level");
    public static final String arch = System.getProperty("os.arch");
    public static final String osName = System.getProperty("os.name");
    public static final String osVersion = System.getProperty("os.version");

    /**
     * Detect operating system version.
     * 
     * @return Returns the detected operating system version as string or <code>null</code> if no version could be detected.
     */
    public static final String getOsVersion()
    {
	String retStr = null;
	Logger2.logTrace("getOSVersion: processing...");

	try
	{
	    // Both the name and the version must be non-empty before any platform branch runs.
	    if ((null == osName || 0 == osName.length()) || (null == osVersion || 0 == osVersion.length())) {
		return null;
	    }

	    // The tests match by prefix, so "Windows 10" still reaches getWindowsVersion, which
	    // returns null because it accepts only four exact names.
	    if (osName.startsWith("Windows")) {
		retStr = getWindowsVersion();
	    } else if (osName.startsWith("Linux")) {
		retStr = getLinuxVersion();
	    } else if (osName.startsWith("Mac OS X")) {
		retStr = getMacVersion();
	    }
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}

	return retStr;
    }

    private static final String getLinuxVersion()
    {
	Logger2.logTrace("processing...");
	String retString = null;

	try
	{
	    StringBuffer osVer = new StringBuffer();
	    osVer.append("Linux_");
	    String distro = readEtcIssue();
	    if (null == distro) {
		return null;
	    } else {
		// Only a first line starting with "Ubuntu" is accepted, e.g. "Ubuntu 10.04 LTS" gives
		// Linux_Ubuntu_32; any other distribution yields null.
		if (distro.startsWith("Ubuntu")) {
		    osVer.append("Ubuntu").append("_32");
		} else {
		    return null;
		}
		retString = osVer.toString();
	    }
	}
	catch(Exception e)
	{
	    retString = null;
	}

	return retString;
    }

    private static final String getWindowsVersion()
    {
	Logger2.logTrace("processing...");
	String retStr = null;
	Logger2.logDebug("os name", osName);
	try
	{
	    StringBuffer buff = new StringBuffer();

	    if (osName.equals("Windows 2000")) {
		buff.append("Windows_2K");
	    } else if (osName.equals("Windows XP")) {
		buff.append("Windows_XP");
	    } else if (osName.equals("Windows Vista")) {
		buff.append("Windows_Vista");
	    } else if (osName.equals("Windows 7")) {
		buff.append("Windows_7");
	    } else {
		return null;
	    }

	    /*
	     * Architecture is hardcoded
	     */
	    buff.append("_32");
	    retStr = buff.toString();
	}
	catch (Exception e)
	{
	    retStr = null;
	}

	return retStr;
    }
	
    private static final String getMacVersion()
    {
	Logger2.logTrace("getMacOSVersion: processing...");
	String retStr = null;

	try
	{
	    StringBuffer buff = new StringBuffer();
	    buff.append("OSX_");
	    
	    // Matching is by prefix, so "10.6.3" yields OSX_10.6_32, while "10.4.11" or "10.7" yield
	    // null.
	    if (osVersion.startsWith("10.5")) {
		buff.append("10.5");
	    } else if (osVersion.startsWith("10.6")) {
		buff.append("10.6");
	    } else {
		return null;
	    }

	    /*
	     * Architecture is hardcoded
	     */
	    buff.append("_32");
	    retStr = buff.toString();
	}
	catch (Exception e)
	{
	    retStr = null;
	}

	return retStr;
    }
	
    /*
     * Reads the first line of /etc/issue
     */
    private static final String readEtcIssue()
    {
	String retString = null;
	try
	{
	    // Only the first line is read; a missing or unreadable file prints the stack trace and
	    // returns null, which getLinuxVersion then turns into a null tag.
	    BufferedReader re = new BufferedReader(new FileReader("/etc/issue"));
	    retString = re.readLine();
	    re.close();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	    retString = null;
	}

	return retString;
    }
}
