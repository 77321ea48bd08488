/*
 * Supplies the PIN dialog's translated texts, setting the localres resource path before
 * Localization initializes.
 */
package com.fenvibex.semk;

import com.fenvibex.res.localization.Localization;

public class DialogStrings extends Localization {
	private static String resourcePath = "/com/fenvibex/semk/localres/";

	public DialogStrings() {
		setResourcePath(resourcePath);
		initialize();
	}
}
