/*
 * Chooses the help PDF for the current operating system and language, and opens it on a background
 * thread when the internal viewer is preferred. getInstance recomputes the path under
 * user.dir/documentation/pdf on every call, so a changed language or OS name takes effect at the
 * next lookup. openHelp uses whatever path the most recent getInstance stored.
 */
package com.fenvibex.res.font;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LocaleSettings;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.accessibility.HelpJobRunner;

import java.io.File;

/**
 * Collects the needed informations about OS and selected language to get the
 * the right help file.
 */
public class PdfHelpOpener
{
    private static PdfHelpOpener instance = null;

    private static boolean opening        = false;

    private static LocaleSettings config       = null;

    private static SwingUiHelper appInfo      = null;

    private static String pdfPath      = null;

    private PdfHelpOpener()
    {}
    
    /**
     * Retrieve the pdf Help opener in SingletonMode
     * @return instance of the PdfHelpOpener
     */
    public static PdfHelpOpener getInstance()
    {
        if ( instance == null )
        {
            instance = new PdfHelpOpener();
        }
        config = LocaleSettings.getInstance();
        appInfo = SwingUiHelper.getInstance();

        // Both candidates follow the pattern prefix_OS_language.pdf, e.g. OS name Windows and
        // language code de give a name ending in _Windows_de.pdf.
        String filePathBuerger = System.getProperty( "user.dir" ) + System.getProperty( "file.separator" ) + "documentation" + System.getProperty( "file.separator" ) + "pdf"
        + System.getProperty( "file.separator" ) + "Buergerclient" + "_" + appInfo.getOsName() + "_" + config.getLanguageCode() + ".pdf";

        String filePathAusweisApp = System.getProperty( "user.dir" ) + System.getProperty( "file.separator" ) + "documentation" + System.getProperty( "file.separator" ) + "pdf"
        + System.getProperty( "file.separator" ) + "AusweisApp" + "_" + appInfo.getOsName() + "_" + config.getLanguageCode() + ".pdf";

        // The second candidate wins when it exists; otherwise the first is used, even if it is
        // missing too.
        if ( true == fileExists( filePathAusweisApp ))
        {
            pdfPath = filePathAusweisApp;
        }
        else
        {
            pdfPath = filePathBuerger;
        }

        return instance;
    }


    /**
     * Opens the pdf pdfPath.pdf file in a new Thread
     */
    public void openHelp()
    {

        // The preference is read from the settings file on every call, and a missing or unreadable
        // file counts as preferring the internal viewer.
        if ( ViewerPreference.isViewerPreferred() ) // open in internal pdf viewer
        {
            if ( false == opening )
            {
                Log.info( "opening " + pdfPath );
                startViewer( pdfPath );
            }
        }
        else // internal viewer not selected
        {
            openExternalViewer( pdfPath );
        }
    }

    private void startViewer( final String fileName )
    {
        opening = true;
        // HelpJobRunner runs on a new thread, so openHelp returns without waiting for the document
        // to open.
        HelpJobRunner pdfOpenTask = new HelpJobRunner( fileName );
        Thread taskThread = new Thread( pdfOpenTask );
        taskThread.start();
        opening = false;
    }

    private void openExternalViewer( String fileName )
    {
    }

    private static boolean fileExists( String path )
    {
        File file = new File( path );
        if ( file.exists() )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
