package com.fenvibex.updateclient.support;

import com.fenvibex.res.UiSettings;

import java.io.File;

/**
 * Several constants used for this package.
 */
public interface Constants {

	/********************************************************************************************
	 Global constants
	 *******************************************************************************************/

    public static final String fileSeparator = File.separator;

	/********************************************************************************************
	 Local constants
	 *******************************************************************************************/

    public static final String resourceName = UiSettings.RESOURCE_NAME;

}
