/*
 * Builds the three font size choices, ids 0 to 2 with labels from the admin resources, and records
 * the one matching the current accessibility scaling factor. getSelected is null until
 * getFontSizes has run, and each call creates new option objects.
 */
package com.fenvibex.admin.settings;

import com.fenvibex.res.accessibility.AccessibilitySettings;
import com.fenvibex.res.localization.LocalizedStrings;

import java.util.Vector;

public class FontSizeManager
{
	private static FontSizeManager instance = null;
	private LocalizedStrings resources = null;
	private FontSizeOption selected = null;
	
	private FontSizeManager()
	{
		
	}
	
	public static FontSizeManager getInstance()
	{
		if (null == instance) instance = new FontSizeManager();
		return instance;
	}
	
	public Vector getFontSizes()
	{
		// Resources are fetched lazily from the holder on first use.
		if (null == resources)
			resources = AdminResourcesHolder.getInstance();
		Vector fontSizes = new Vector();
		FontSizeOption small = new FontSizeOption(0, resources.getString("ID_TXT_FONTSIZE_0"));
		FontSizeOption normal = new FontSizeOption(1, resources.getString("ID_TXT_FONTSIZE_1"));
		FontSizeOption big = new FontSizeOption(2, resources.getString("ID_TXT_FONTSIZE_2"));
		fontSizes.add(small);
		fontSizes.add(normal);
		fontSizes.add(big);
        
        switch (AccessibilitySettings.getInstance().getScalingFactor()) {
    		case 0:
    			selected = small;
    			break;
    		case 1:
    			selected = normal;
    			break;
    		case 2:
    			selected = big;
    			break;
    		// Any factor outside 0 to 2, for example 5, selects the small option.
    		default:
    			selected = small;
        }
		
		return fontSizes;
	}
	
	public FontSizeOption getSelected()
	{
		return selected;
	}
}
