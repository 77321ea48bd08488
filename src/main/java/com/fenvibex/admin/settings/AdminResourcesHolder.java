/*
 * Creates one AdminResources on first call, reloads it once, and returns that instance afterwards.
 */
package com.fenvibex.admin.settings;

public class AdminResourcesHolder {

	private static AdminResources instance = null;
	
	private AdminResourcesHolder()
	{
		
	}
	
	public static AdminResources getInstance()
	{				
		if (null == instance)
		{
			instance = new AdminResources();
			instance.reload();
		}
		return instance;
	}

}
