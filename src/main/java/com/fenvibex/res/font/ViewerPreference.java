package com.fenvibex.res.font;

import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.semk.IniFile;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ViewerPreference 
{
    private static final String viewerSettingPath = SwingUiHelper.homeAppDataDir + "useOLViewer";

    private ViewerPreference()
    {};

    /**
     * Reads the preferred option value from an UI settings file
     * 
     * @return stored preference; true if the file cannot be read
     */
    public static boolean isViewerPreferred()
    {
        // Any read failure, including a missing file, counts as preferring the internal viewer. So
        // does a missing key, which defaults to true.
        IniFile file = null;
        try
        {
            file = new IniFile( viewerSettingPath );
            return file.getBoolean( "HelpManager", "useOLViewer", true );
        }
        catch ( FileNotFoundException fnfex )
        {
            return true;
        }
        catch ( IOException ioe )
        {
            return true;
        }
    }


    
}
