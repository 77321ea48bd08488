package com.fenvibex.admin.settings;

/**
 * The kernel's version parts as SmartCardBridge reads them from the version job.
 */
public class VersionInfo
{
	private final String major;
	private final String minor;
	private final String submajor;
	private final String vendor;
	private final String oem;
	private final String ccid;

	public VersionInfo(String major, String minor, String submajor, String vendor, String oem, String ccid)
	{
		this.major = major;
		this.minor = minor;
		this.submajor = submajor;
		this.vendor = vendor;
		this.oem = oem;
		this.ccid = ccid;
	}
}
