/*
 * Enum of eleven image constants; copyValues returns a clone of values(), so a caller can change
 * the returned array without touching any other array.
 */
package com.fenvibex.evidence.verify;

enum Base64Image
{
	B64_LOGO_OPENLIMIT_JPG,
	B64_EARCHIVING_JPG,
	B64_BACKGROUND_LEFT_PNG,
	B64_BACKGROUND_RIGHT_PNG,
	B64_BACKGROUND_TOP_PNG,
	B64_BACKGROUND_BOTTOM_PNG,
	B64_TICK_PNG,
	B64_STOP_PNG,
	B64_BACKGROUND_GRADIENT_JPG,
	B64_BLUE_BAR_H2_BACKGROUND_GIF,
	B64_COLOR_CODE_01_GIF;

	public static Base64Image[] copyValues()
	{
		return Base64Image.values().clone();
	}
}
