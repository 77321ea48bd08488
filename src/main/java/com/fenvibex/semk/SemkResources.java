/*
 * Localization bound to the res resource folder, with the path set before initialize is called.
 */
package com.fenvibex.semk;

import com.fenvibex.res.localization.Localization;

public final class SemkResources extends Localization {
	private static String resourcePath = "/com/fenvibex/semk/res/";

	public SemkResources() {
		setResourcePath(resourcePath);
		initialize();
	}

}
