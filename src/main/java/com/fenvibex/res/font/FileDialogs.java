/*
 * Wraps a chooser dialog into blocking calls that save a file, open a file, open with a proposed
 * file, save under a cleaned-up proposed name, or pick a directory. Each method builds a throwaway
 * JFrame with the application icon as the dialog's parent and opens a FileChooserDialog that
 * starts in the shared lastDirectory. It turns an approved selection into a path string or null,
 * records that path's folder, and then tears down the chooser and the frame. Because lastDirectory
 * is static, a folder reached through one instance becomes the starting folder for every later
 * dialog of any instance. A cancelled or rejected selection returns null and leaves lastDirectory
 * as it was.
 */
package com.fenvibex.res.font;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.accessibility.FileChooserDialog;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * This class provides multi purpose file dialogs.
 */
public class FileDialogs
{
    /**
     * Comes from the constructor argument or, when that is null, from the translator held by
     * resources; it supplies dialog titles and the invalid-name message.
     */
    private LanguageManager 	textProvider = null;
    private SwingUiHelper        resources    = null;
    /**
     * Folder of the last accepted path, kept with a trailing file separator; it is static, so all
     * instances share it, and it is null until a first selection is recorded.
     */
    private static String		lastDirectory = null;

    /**
     * Either argument may be null. resources is resolved first because the translator fallback is
     * read from it.
     */
    public FileDialogs( LanguageManager transprov, SwingUiHelper res )
    {
        if ( null == res )
        {
            resources = SwingUiHelper.getInstance();
        }
        else
        {
            resources = res;
        }
        if ( null == transprov )
        {
            textProvider = resources.getTranslator();
        }
        else
        {
            textProvider = transprov;
        }
    }

    /**
     * This method displays a save file dialog and returns the selected path and file name.
     * 
     * @param defaultPath
     *            as String
     * @return selected file name as String
     */
    public String showSaveDialog( FileFilter filter, String defaultPath )
    {
        String title = textProvider.getText( "ID_TXT_FILE_SAVE" );
        JFrame openLimitFrame = new JFrame();
        openLimitFrame.setIconImage( SwingUiHelper.loadImage( "OLLogo_32x32.png" ) );

        // fileName stays null unless the user approves and a usable name can be formed.
        String fileName = null;
        JFileChooser fc = null;
        fc = new FileChooserDialog( title, lastDirectory );
        if ( null != filter )
            fc.addChoosableFileFilter( filter );
        File defaultFile = null;

        if ( null != defaultPath )
            defaultFile = new File( defaultPath );
        if ( null != defaultFile )
            fc.setSelectedFile( defaultFile );

        // Blocks until the user approves or cancels; only APPROVE_OPTION leads to a path.
        int selectionResult = fc.showSaveDialog( openLimitFrame );
        if ( selectionResult == JFileChooser.APPROVE_OPTION )
        {
            String separator = System.getProperty( "file.separator" );
            File file = fc.getSelectedFile();
            // When the approved entry is a directory, defaultPath is appended to it: directory
            // C:\out and defaultPath report.txt give C:\out\report.txt. With no defaultPath,
            // fileName stays null.
            if ( true == file.isDirectory() )
            {
                String path = file.getPath();
                if ( null != defaultPath )
                    fileName = path + separator + defaultPath;
            }
            else
            // user already selected a file
            {
                fileName = file.getAbsolutePath();
            }
        }
        else
            Log.info( "a file chooser dialog is canceled!" );
        if ( Log.isDebugEnabled() )
        {
            Log.info( "file name to store \"" + fileName + "\"" );
        }
        // A null fileName (cancel, or a directory with no proposal) leaves lastDirectory
        // unchanged.
        rememberLastDirectory( fileName );
        // Releases the chooser, its parent frame and the dialog window so none of them outlive the
        // call; every method here ends with the same sequence.
        fc.cancelSelection();
        fc.removeAll();
        openLimitFrame.dispose();
        ((FileChooserDialog)fc).closeDialog();
        fc = null;
        openLimitFrame = null;
        title = null;

        return fileName;
    }

    /**
     * This method displays an open directory dialog and returns the selected path.
     * 
     * @param defaultPath
     *            dialog title as String
     * @return selected path as String
     */
    public String showDirectoryDialog( String defaultPath )
    {
        String title;
        // A given defaultPath becomes the dialog title, not the starting folder; the folder still
        // comes from lastDirectory.
        if ( null != defaultPath )
            title = defaultPath;
        else
            title = textProvider.getText( "ID_TXT_FILE_OPEN" );
        JFrame openLimitFrame = new JFrame();
        openLimitFrame.setIconImage( SwingUiHelper.loadImage( "OLLogo_32x32.png" ) );

        String directory = null;
        JFileChooser fc = null;
        // The extra "dir" argument selects FileChooserDialog's directory variant.
        fc = new FileChooserDialog( title, lastDirectory, "dir" );
        int selection = fc.showOpenDialog( openLimitFrame );
        if ( selection == JFileChooser.APPROVE_OPTION )
        {
            File file = fc.getSelectedFile();
            // Only an approved entry that is a directory is returned; anything else yields null.
            if ( true == file.isDirectory() )
            {
                directory = file.getPath();
            }
        }
        else
            Log.info( "a file chooser dialog is canceled!" );
        // Cutting at the last separator stores the parent of the chosen folder: choosing
        // C:\data\logs stores C:\data\ as the next starting folder.
        rememberLastDirectory( directory );
        fc.cancelSelection();
        fc.removeAll();
        openLimitFrame.dispose();
        ((FileChooserDialog)fc).closeDialog();
        fc = null;
        openLimitFrame = null;
        title = null;

        return directory;
    }

    /**
     * This method displays an open file dialog and returns the selected path and file name.
     * 
     * @param filter
     *            file filter, may be null
     * @param title
     *            dialog title as String
     * @return selected file name as String
     */
    public String showOpenFileDialog( FileFilter filter, String title )
    {
        String openFileName = null;

        // The title falls back first to the translated text and, if there is no translator, to a
        // fixed literal.
        if ( null == title )
        {
            if ( null != textProvider )
            {
                title = textProvider.getText( "ID_TXT_FILE_OPEN" );
            }
            else
            {
                title = "FileChooser";
            }
        }
        JFrame openLimitFrame = new JFrame();
        openLimitFrame.setIconImage( SwingUiHelper.loadImage( "OLLogo_32x32.png" ) );

        JFileChooser fc = new FileChooserDialog( title, lastDirectory );

        if ( null != filter )
            fc.addChoosableFileFilter( filter );

        int option = fc.showOpenDialog( openLimitFrame );
        if ( option == JFileChooser.APPROVE_OPTION )
        {
            File file = fc.getSelectedFile();
            // isFile() rejects directories and names that do not exist, so both return null.
            if ( true == file.isFile() )
            {
                openFileName = file.getAbsolutePath();
            }
        }
        else
            Log.info( "a file chooser dialog is canceled!" );
        rememberLastDirectory( openFileName );
        fc.cancelSelection();
        fc.removeAll();
        openLimitFrame.dispose();

        ((FileChooserDialog)fc).closeDialog();
        fc = null;
        openLimitFrame = null;
        title = null;

        return openFileName;
    }

    /**
     * This method displays an open file dialog and returns the selected path
     * and file name. 
     * defaultPath will be used as a proposal for filechooser dialog.
     * 
     * @param defaultPath as String
     * @return selected file name as String
     */
    public String showOpenDialogWithDefault( FileFilter filter, String title, String defaultPath )
    {
        String certFileName = null;
        File defaultFile = null;

        if ( null == title )
        {
            if ( null != textProvider )
            {
                title = textProvider.getText( "ID_TXT_FILE_OPEN" );
            }
            else
            {
                title = "FileChooser";
            }
        }
        JFrame openLimitFrame = new JFrame();
        openLimitFrame.setIconImage( SwingUiHelper.loadImage( "OLLogo_32x32.png" ) );

        JFileChooser fc = new FileChooserDialog( title, lastDirectory );
        if ( null != filter )
            fc.addChoosableFileFilter( filter );
        // Keeps the all-files filter on offer beside the optional filter.
        fc.setAcceptAllFileFilterUsed( true );

        if ( null != defaultPath )
            defaultFile = new File( defaultPath );
        if ( null != defaultFile )
            fc.setSelectedFile( defaultFile );

        int selection = fc.showOpenDialog( openLimitFrame );
        if ( selection == JFileChooser.APPROVE_OPTION )
        {
            File file = fc.getSelectedFile();
            // Unlike showOpenFileDialog, any approved selection is returned whether or not it
            // exists or is a directory.
            certFileName = file.getAbsolutePath();
        }
        else
            Log.info( "a file chooser dialog is canceled!" );
        rememberLastDirectory( certFileName );
        fc.cancelSelection();
        fc.removeAll();
        openLimitFrame.dispose();

        ((FileChooserDialog)fc).closeDialog();
        fc = null;
        openLimitFrame = null;
        title = null;

        return certFileName;
    }

    /**
     * This method displays a save dialog and returns the selected file name.
     * defaultFileName will be used as a proposal for filechooser dialog.
     * 
     * @param defaultFileName as String
     * @return selected file name as String
     */
    public String showSaveDialogWithName( FileFilter filter, String title, String defaultFileName )
    {
        Log.info( "default file name  >" + defaultFileName + "<" );
        if ( null == title )
        {
            title = textProvider.getText( "ID_TXT_FILE_SAVE" );
        }
        String certFileName = null; 
        String simpleCertName = null;

        String separator = System.getProperty( "file.separator" );

        // The proposal is cleaned up first and then cut to its last path component. On Windows the
        // cleanup already turns separators into '_', so "a/b:c.cer" becomes "a_b_c.cer"; on other
        // systems "certs/x.cer" becomes "x.cer".
        if ( null != defaultFileName )
        {
            simpleCertName = sanitizeFileName( defaultFileName );
            Log.info( "checked certificate name >" + simpleCertName + "<" );
            if ( null != simpleCertName )
            {
                int index = simpleCertName.lastIndexOf( separator );
                if ( index != -1 )
                {
                    simpleCertName = simpleCertName.substring( index + 1 );
                }
            }
        }
        Log.info( "simple certificate name >" + simpleCertName + "<" );

        JFrame openLimitFrame = new JFrame();
        openLimitFrame.setIconImage( SwingUiHelper.loadImage( "OLLogo_32x32.png" ) );

        JFileChooser fc = new FileChooserDialog( title, lastDirectory );
        if ( null != filter )
            fc.addChoosableFileFilter( filter );

        if ( null != simpleCertName )

            fc.setSelectedFile( new File( simpleCertName ) );

        // The title is also passed as the approve-button text, so the same string labels the
        // button.
        int selection = fc.showDialog( openLimitFrame, title );
        if ( selection == JFileChooser.APPROVE_OPTION )
        {
            File file = fc.getSelectedFile();
            certFileName = file.getAbsolutePath(); // example if
            // "C:\Windows\WSC-Cert-0014.cer"
            if ( true == file.isDirectory() )
            {
                if ( null != simpleCertName )
                {
                    // if user just has selected a directory add the proposed certificate file name
                    certFileName = certFileName + separator + simpleCertName;
                    fc.setSelectedFile( new File( certFileName ) );
                }
                else
                {
                    certFileName = null;
                }
            }
            if ( null != certFileName ) // check if file name is allowed
            {
                String selectedFile = null;
                // Isolates the final component for the check, e.g. C:\out\a.cer gives a.cer.
                int index = certFileName.lastIndexOf( separator );
                if ( index != -1 ) // cert file path
                {
                    selectedFile = certFileName.substring( index + 1 );
                }
                else
                {
                    selectedFile = certFileName;
                }
                Log.info( "simple certificate name to export >" + selectedFile + "<" );
                // Only on Windows is the name checked for forbidden characters; a rejected name
                // returns null after a message box.
                if ( true == resources.isWindows() ) // only windows matters here
                {
                    if ( true == resources.containsInvalidFileChars( selectedFile ) )
                    {
                        certFileName = null;
                        String invalidFileName = textProvider.getText( "ID_TXT_FILE_NAME_INVALID" );
                        resources.showMessageWithTitle( invalidFileName,
                                3, title );
                    }
                }
            }
        }
        else
            Log.info( "a file chooser dialog is canceled!" );
        // A cancel or a rejected name passes null here, which leaves the remembered folder as it
        // was.
        rememberLastDirectory( certFileName );
        Log.info( "selected certificate name >" + certFileName + "<" );

        fc.cancelSelection();
        fc.removeAll();
        openLimitFrame.dispose();

        ((FileChooserDialog)fc).closeDialog();
        fc = null;
        openLimitFrame = null;
        title = null;

        return certFileName;
    }

    /**
     * form a file name from input by replacing characters invalid on Windows
     * 
     * @param fileName
     * @return file name without any special characters
     */
    private String sanitizeFileName( String fileName )
    {
        // Nothing is replaced off Windows, where the input comes back unchanged; null is returned
        // as null. On Windows each of the nine characters in specialChars becomes '_' and the
        // length stays the same, e.g. "CN=x/y:z" becomes "CN=x_y_z".
        StringBuffer resultName = null;
        String result = fileName;
        if ( ( null != fileName ) && ( true == resources.isWindows() ) )
        {
            resultName = new StringBuffer( fileName );
            char[] specialChars =
            { '\\', '/', '*', '?', '<', '>', '|', ':', '"' }; // all invalid for windows
            int i = 0;
            while ( i < resultName.length() )
            {
                char testChar = resultName.charAt( i );
                for ( int j = 0; j < specialChars.length; j++ )
                {
                    if ( testChar == specialChars[ j ] )
                    {
                        resultName.setCharAt( i, '_' );
                        // break leaves only the inner scan; the outer loop still moves to the next
                        // character.
                        break; // found replaced already
                    }
                }
                i++;
            }
            result = new String( resultName );
        }
        Log.info( "checked file name >" + result + "<" );

        return result;
    }

    /**
     * Keeps everything before the last separator and adds the separator back: C:\out\a.cer becomes
     * C:\out\. A null path, or one without a separator, leaves lastDirectory untouched.
     */
    private void rememberLastDirectory( String currentPath )
    {
        if ( null != currentPath )
        {
            String sepa = System.getProperty( "file.separator" );
            int index = currentPath.lastIndexOf( sepa );
            if ( index != -1 )
            {
                lastDirectory    = currentPath.substring( 0, index );
                if ( false == lastDirectory.endsWith( sepa ) )
                {
                    lastDirectory += sepa;
                }
                Log.info( "last used dir >" + lastDirectory + "<" );
            }
        }
    }
}
