package com.fenvibex.semk;

import com.fenvibex.res.localization.LocalizedStrings;

/**
 * Class:         ResourceLoader<br>
 * Description:   A class which extends {@link LocalizedStrings} and loads the<br>
 *                localization resource files from the SEMK resource path.<br>
 */
public final class ResourceLoader extends LocalizedStrings
{
    /** A string which points to the path in the jar file where the default<br>
     *  bundle is located.<br>
     */
    private static String resourcePath = "/com/fenvibex/semk/res";

    /**
     * Constructor of the class. This constructor does the following:<br>
     * <li>Sets the path where the base class should search for the localization bundles<br>
     * <li>Reloads the resource bundles to initialize the search path<br>
     */
    public ResourceLoader()
    {
        // Order matters: the path is set first so that the reload below searches the SEMK bundle
        // location.
        this.setResourcePath(resourcePath);

        this.reload();
    }
}
